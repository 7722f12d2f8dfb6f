/*
 * Mutable record of one workout session with a list of CompletedExercise entries; its fields
 * default to empty, zero or null.
 */
package com.lorralor.new_android.model.dto

import com.lorralor.new_android.model.base.WorkoutStatus

class CompletedWorkout {
    var id: String? = ""
    var userId: String? = ""
    var workoutId: String? = ""
    var trainingId: String? = ""
    /**
     * Defaults to the string name of the COMPLETED enum constant, not the enum value itself.
     */
    var status: String? = WorkoutStatus.COMPLETED.name
    var elapsedTime: Long? = 0L
    var planTimeMillis: Long? = 0L
    var startTimeMillis: Long? = null
    var completionTimeMillis: Long? = null
    var type: String? = null
    var totalExercises: Int? = null
    var completedExercises: List<CompletedExercise>? = null
    var duration: Long? = null
    var currentStep: Int? = 0
    var moodLevel: String? = ""
    var notes: String? = null
    var workoutRating: Int? = null
    /**
     * Takes currentStep's initial 0 at construction and is not linked to it afterwards.
     */
    var workoutDifficulty: Int? = currentStep
    var workoutLocation: String = ""
    var workoutComplexity: String = ""
}
