package com.lorralor.new_android.model.dto

/**
 * Workout goal from the "workout_goals" collection; the id may be missing and the name is null
 * until set.
 */
class WorkoutGoal {
    var id: String? = null
    var name: LocalizedText? = null
}
