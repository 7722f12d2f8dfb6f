/*
 * Mutable record of one workout scheduled for a user, linked to neighbouring workouts by previous
 * and next ids and to an added program, with its status, timing, rating and per-exercise and
 * per-round results.
 */
package com.lorralor.new_android.model.dto.sport

import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.dto.CompletedExercise
import com.lorralor.new_android.model.dto.Round

class PlannedWorkout {
    var id: String? = ""
    var userId : String? = ""
    var workoutId: String? = ""
    var prevWorkoutId: String? = ""
    var nextWorkoutId: String? = ""
    var order: Int = -1
    var addedProgramId: String? = ""
    /**
     * Status is kept as an enum name string, so a new entry starts as NOT_STARTED.
     */
    var status: String? = WorkoutStatus.NOT_STARTED.name
    var elapsedTime: Long? = 0
    var planTimeMillis: Long? = 0
    var pauseAfterHours: Long = 0
    var completionTimeMillis: Long? = null
    var startTimeMillis: Long? = null
    var workoutRating: Int? = null
    var moodLevel: String? = ""
    var statusOrder: Int? = null
    var currentStep: Int? = 0
    var type: String? = null
    var completedExercises: List<CompletedExercise>? = null
    var rounds: List<Round>? = null
}
