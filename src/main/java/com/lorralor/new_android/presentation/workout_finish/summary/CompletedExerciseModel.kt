/*
 * Groups one finished exercise with its planned workout exercise and its exercise info, so one
 * summary list row can be bound.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm

class CompletedExerciseModel(
    val exercise: CompletedExerciseRealm,
    val workoutExercise: WorkoutExerciseRealm,
    val exerciseInfo: ExerciseRealm
)
