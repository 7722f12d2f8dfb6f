/*
 * Holds one step; its text starts as a new LocalizedText instance rather than null.
 */
package com.lorralor.new_android.model.dto

class ExerciseStep {
    var text: LocalizedText? = LocalizedText()
    var image: List<Image>? = null
}
