/*
 * Holds one test level's optional day index and from/to bounds, with a random UUID string id.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable
import java.util.UUID

class TrainingTestLevel : Serializable {
    var id: String = UUID.randomUUID().toString()
    var dayIndex: Int? = null
    var from: Int? = null
    var to: Int? = null
}
