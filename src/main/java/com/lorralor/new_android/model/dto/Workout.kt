/*
 * Describes one workout day of a training, linked to its neighbours through prevDayId and
 * nextDayId and made of optional rounds.
 */
package com.lorralor.new_android.model.dto

import java.io.Serializable
import java.util.UUID

class Workout : Serializable {
    /**
     * Each new instance gets a random UUID string as its id.
     */
    var id: String = UUID.randomUUID().toString()
    var trainingId: String = ""
    var prevDayId: String? = ""
    var nextDayId: String? = ""
    var order: Int? = 0
    var rounds: List<Round>? = null
    var type: String? = null
    var pauseAfterHours: Long? = null
}
