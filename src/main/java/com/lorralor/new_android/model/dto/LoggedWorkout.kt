/*
 * Mutable logged-exercise record; exerciseName, rounds and cover default to null, all else to
 * empty or zero.
 */
package com.lorralor.new_android.model.dto

class LoggedWorkout {
    var id: String = ""
    var userId: String = ""
    var exerciseId: String = ""
    var exerciseName: LocalizedText? = null
    var rounds: List<LoggedRound>? = null
    var calories: Float = 0f
    var notes: String = ""
    var timestamp: Long = 0
    var cover: List<Image>? = null
}
