/*
 * Plain record of an equipment item with a localized name and nullable timestamps.
 */
package com.lorralor.new_android.model.dto

class ExerciseEquipment {
    var id: String = ""
    var name: LocalizedText? = null
    var status: String? = null
    var lastEdited: Long? = null
    var lastPublished: Long? = null
}
