/*
 * Holds optional targets for one exercise: distance in kilometres, time in seconds and reps.
 */
package com.lorralor.new_android.model.dto

class UserGoalExercise {
    var id: String? = null
    var exerciseId: String? = null
    var distanceInKm: Float? = null
    var timeGoalSeconds: Long? = null
    var repsGoal: Float? = null
}
