/*
 * Plain record pairing an id string with a nullable localized name.
 */
package com.lorralor.new_android.model.dto

class ExerciseTag {
    var id: String = ""
    var name: LocalizedText? = null  // Локализованные названия
}
