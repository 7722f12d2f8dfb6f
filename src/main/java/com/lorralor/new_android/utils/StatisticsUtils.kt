/*
 * Tells whether the completed and logged workout lists, taken together, hold a workout of a given
 * kind: with calories, distance, reps or duration. Each check first needs at least one list to be
 * non-empty, then asks each list's own extension check and accepts a match in either list.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.LoggedWorkoutRealm

fun isExistWorkoutsWithCalories(
    completedWorkouts: List<CompletedWorkoutRealm>,
    loggedWorkouts: List<LoggedWorkoutRealm>
) = isExistWorkouts(
    completedWorkouts,
    loggedWorkouts
) && (completedWorkouts.isExistWorkoutsWithCalories()
        || loggedWorkouts.isExistWorkoutsWithCalories())

fun isExistDistanceWorkouts(
    completedWorkouts: List<CompletedWorkoutRealm>,
    loggedWorkouts: List<LoggedWorkoutRealm>
) = isExistWorkouts(
    completedWorkouts,
    loggedWorkouts
) && (completedWorkouts.isExistDistanceWorkouts()
        || loggedWorkouts.isExistDistanceWorkouts())

fun isExistRepsWorkouts(
    completedWorkouts: List<CompletedWorkoutRealm>,
    loggedWorkouts: List<LoggedWorkoutRealm>
) = isExistWorkouts(
    completedWorkouts,
    loggedWorkouts
) && (completedWorkouts.isExistRepsWorkouts() || loggedWorkouts.isExistRepsWorkouts())

/**
 * The duration check relies on each list's isExistTimeWorkouts extension.
 */
fun isExistDurationWorkouts(
    completedWorkouts: List<CompletedWorkoutRealm>,
    loggedWorkouts: List<LoggedWorkoutRealm>
) = isExistWorkouts(
    completedWorkouts,
    loggedWorkouts
) && (completedWorkouts.isExistTimeWorkouts() || loggedWorkouts.isExistTimeWorkouts())

/**
 * isExistWorkoutsWithCalories is not consulted here, so only distance, reps or duration matches
 * make this true.
 */
fun isExistAnyWorkouts(
    completedWorkouts: List<CompletedWorkoutRealm>,
    loggedWorkouts: List<LoggedWorkoutRealm>
): Boolean {
    return (isExistDistanceWorkouts(completedWorkouts, loggedWorkouts)
            || isExistRepsWorkouts(completedWorkouts, loggedWorkouts)
            || isExistDurationWorkouts(completedWorkouts, loggedWorkouts))
}

/**
 * This emptiness guard is shared by the four checks: with both lists empty, every check returns
 * false before any per-list extension runs.
 */
private fun isExistWorkouts(
    completedWorkouts: List<CompletedWorkoutRealm>,
    loggedWorkouts: List<LoggedWorkoutRealm>
) = completedWorkouts.isNotEmpty() || loggedWorkouts.isNotEmpty()
