/*
 * Receives the exercise once the setup dialog is done with it.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import com.lorralor.new_android.model.db.WorkoutExerciseRealm

interface ExerciseSetupListener {
    fun onExerciseSetup(exercise: WorkoutExerciseRealm)
}
