/*
 * Holds a user goal with optional start and finish times in milliseconds and an optional linked
 * UserGoalExercise.
 */
package com.lorralor.new_android.model.dto

class UserGoal {
    var id: String? = null
    var userId: String? = null
    var name: String? = null
    var bgColor: String? = null
    var startTimeMillis: Long? = null
    var finishTimeMillis: Long? = null
    var progress: Float? = null
    var exercise: UserGoalExercise? = null
}
