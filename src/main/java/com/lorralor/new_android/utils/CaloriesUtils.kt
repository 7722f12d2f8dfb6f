package com.lorralor.new_android.utils

import com.lorralor.new_android.model.db.ExerciseRealm

/**
 * The exercise's coefficients scaled to the user: body weight times userWeightCoefficient (about 1
 * for 70 kg at 0.014) times difficultyCoefficient. An exercise without coefficients gives 0.
 */
private fun ExerciseRealm.userFactor(userWeight: Float): Float =
    caloriesCalculates?.let { userWeight * it.userWeightCoefficient * it.difficultyCoefficient } ?: 0f

/**
 * caloriesPerAttempt for each repetition.
 */
fun ExerciseRealm.getCaloriesPerAttempt(userWeight: Float, repsCount: Float): Float =
    (caloriesCalculates?.caloriesPerAttempt ?: 0f) * repsCount * userFactor(userWeight)

@JvmName("getCaloriesPerAttemptOf")
fun getCaloriesPerAttempt(exercise: ExerciseRealm, userWeight: Float, repsCount: Float): Float =
    exercise.getCaloriesPerAttempt(userWeight, repsCount)

/**
 * caloriesPerHour for the share of an hour spent.
 */
fun ExerciseRealm.getCaloriesPerTime(userWeight: Float, timeSeconds: Long): Float =
    (caloriesCalculates?.caloriesPerHour ?: 0f) * timeSeconds / 3600f * userFactor(userWeight)

/**
 * The calories of the time spent plus distanceCoefficient per kilometre and kilogram of body
 * weight.
 */
fun ExerciseRealm.getCaloriesPerTimeAndDistance(userWeight: Float, timeSeconds: Long, distanceKm: Float): Float =
    getCaloriesPerTime(userWeight, timeSeconds) +
            (caloriesCalculates?.let { it.distanceCoefficient * it.difficultyCoefficient } ?: 0f) * distanceKm * userWeight

/**
 * Renamed for the same reason: the extension has the same JVM signature.
 */
@JvmName("getCaloriesPerTimeAndDistanceOf")
fun getCaloriesPerTimeAndDistance(exercise: ExerciseRealm, userWeight: Float, timeSeconds: Long, distanceKm: Float): Float =
    exercise.getCaloriesPerTimeAndDistance(userWeight, timeSeconds, distanceKm)

/**
 * Repetitions count first, then distance, then time, as in a workout's estimate.
 */
fun ExerciseRealm.getCalories(userWeight: Float, repsCount: Float, timeSeconds: Long, distanceKm: Float): Float =
    when {
        // A positive rep count wins even when a distance is also given. Zero or negative reps and
        // distance fall through to time only.
        repsCount > 0 -> getCaloriesPerAttempt(userWeight, repsCount)
        // Time calories are still added here. For example, 300 kcal/h over 1800 s at factor 1
        // gives 150, plus the distance part.
        distanceKm > 0 -> getCaloriesPerTimeAndDistance(userWeight, timeSeconds, distanceKm)
        else -> getCaloriesPerTime(userWeight, timeSeconds)
    }
