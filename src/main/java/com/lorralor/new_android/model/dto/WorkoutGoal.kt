package com.lorralor.new_android.model.dto

/**
 * A workout goal from the "workout_goals" collection; the id may be missing.
 */
class WorkoutGoal {
    /**
     * name is nullable as well, so a goal may have no text.
     */
    var id: String? = null
    var name: LocalizedText? = null
}
