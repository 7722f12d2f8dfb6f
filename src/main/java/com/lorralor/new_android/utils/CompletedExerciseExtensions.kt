/*
 * Turns a completed exercise's distance, reps and duration into display text, giving an empty
 * string when the value is not above zero. It also answers whether lists of exercises or workouts
 * hold any entry with a given metric. The workout-level checks reuse the exercise-list checks, so
 * a workout counts once at least one of its completed exercises has that metric above zero.
 */
package com.lorralor.new_android.utils

import android.content.Context
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm

fun CompletedExerciseRealm.getDistanceText(context: Context): String {
    return if (distanceKm > 0) {
        "${distanceKm.toNormalText()} ${context.getString(R.string.label_km)}"
    } else ""
}

fun CompletedExerciseRealm.getRepsCountText(context: Context): String {
    return if (repsCount > 0) {
        // The count passes through toInt, so a fractional count such as 2.7 is formatted as 2.
        return getPluralFormatString(context, R.plurals.reps, repsCount.toInt())
    } else ""
}

fun CompletedExerciseRealm.getDurationText(context: Context): String {
    return if (timeSeconds > 0) {
        return getDurationText(timeSeconds, context)
    } else ""
}

/**
 * An entry is valid once any one metric is positive; if all three are zero or negative it is not.
 */
fun CompletedExerciseRealm.isValidEntry(): Boolean {
    return distanceKm > 0f || timeSeconds > 0L || repsCount > 0f
}

fun List<CompletedExerciseRealm>.isExistDistanceExercise() = any { it.distanceKm > 0 }

fun List<CompletedExerciseRealm>.isExistRepsExercise() = any { it.repsCount > 0 }

fun List<CompletedExerciseRealm>.isExistTimeExercise() = any { it.timeSeconds > 0L }

/**
 * Only calories are checked here, so this is true when some workout has an exercise with calories
 * above zero.
 */
fun List<CompletedWorkoutRealm>.isExistWorkoutsWithCalories() = firstOrNull { workout ->
    workout.completedExercises.any { it.calories > 0 }
} != null

fun List<CompletedWorkoutRealm>.isExistDistanceWorkouts() = firstOrNull {
    it.completedExercises.isExistDistanceExercise()
} != null

fun List<CompletedWorkoutRealm>.isExistRepsWorkouts() = firstOrNull {
    it.completedExercises.isExistRepsExercise()
} != null

fun List<CompletedWorkoutRealm>.isExistTimeWorkouts() = firstOrNull {
    it.completedExercises.isExistTimeExercise()
} != null
