/*
 * Callbacks for an exercise item: one to show its video, one for a tap on the item.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.interfaces

import com.lorralor.new_android.model.db.WorkoutExerciseRealm

interface CreationExerciseController {
    fun onShowVideoExerciseClick(exercise: WorkoutExerciseRealm)
    fun onExerciseClick(exercise: WorkoutExerciseRealm)
}
