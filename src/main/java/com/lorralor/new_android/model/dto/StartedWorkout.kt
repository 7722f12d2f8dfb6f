/*
 * Tracks one user's run of a workout: status, starting at NOT_STARTED, is kept as a WorkoutStatus
 * name string, so renaming a constant stops saved values from matching. It also holds timings, the
 * current step, mood, rating and completed exercises.
 */
package com.lorralor.new_android.model.dto

import com.lorralor.new_android.model.base.WorkoutStatus

class StartedWorkout {
    var id: String? = ""
    var userId : String? = ""
    var workoutId : String? = ""
    var trainingId : String? = ""
    var status: String? = WorkoutStatus.NOT_STARTED.name
    var statusOrder : Int? = null
    var elapsedTime: Long? = 0
    var startTimeMillis: Long? = null
    var completionTimeMillis: Long? = null
    var duration: Long? = null
    var planTimeMillis: Long? = 0
    var currentStep : Int? = 0
    var moodLevel : String? = ""
    var workoutRating : Int? = null
    var completedExercises : List<CompletedExercise>? = null
}
