/*
 * Mutable exercise-category record: id, localized name and optional edit and publish times.
 */
package com.lorralor.new_android.model.dto.sport

import com.lorralor.new_android.model.dto.LocalizedText

class ExerciseCategory {
    var id: String = ""
    var name: LocalizedText? = null
    var lastEdited: Long? = null
    var lastPublished: Long? = null
}
