/*
 * Holds one exercise result: nullable reps, time, distance, calories and weight, plus ids linking
 * it to a completed or logged workout and a user.
 */
package com.lorralor.new_android.model.dto

class Record {
    var id: String = ""
    @JvmField var isWeightRecord: Boolean? = null
    var completedWorkoutId: String? = null
    var loggedWorkoutId : String? = null
    var exerciseId : String? = null
    var userId: String = ""
    var repsCount: Float? = null
    var timeInSeconds: Long? = null
    var distanceInKm: Float? = null
    var calories: Float? = null
    var weight : Float? = null
    var createdAtMillis : Long? = null
}
