/*
 * Orders a user's added programs and resets their current planned workout. One comparator splits
 * programs by whether they hold an in-progress workout. Another ranks them by hours left before
 * the current workout's pause ends, taking the last completion either from the completed-workout
 * history (one-day programs) or from the previous planned workout (regular programs).
 * needPauseAfterLastCompletedWorkout applies a similar whole-hour rule to one program.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.repos.getCompletedWorkouts
import com.lorralor.new_android.repos.getWorkoutById

import io.realm.Realm

import java.util.concurrent.TimeUnit

/**
 * Each program gets IN_PROGRESS's order if any planned workout has that status, else -1, so only
 * two keys occur; sortedWith is stable, so programs keep their input order within each group.
 */
fun List<AddedProgramRealm>.sortedByInProgressProgram(): List<AddedProgramRealm> = sortedWith { p1, p2 ->
    val inProgressWorkoutOrderForP1 =
        p1.plannedWorkouts
            .firstOrNull { WorkoutStatus.fromName(it.status) == WorkoutStatus.IN_PROGRESS }
            ?.let { WorkoutStatus.fromName(it.status) }?.order ?: -1
    val inProgressWorkoutOrderForP2 =
        p2.plannedWorkouts
            .firstOrNull { WorkoutStatus.fromName(it.status) == WorkoutStatus.IN_PROGRESS }
            ?.let { WorkoutStatus.fromName(it.status) }?.order ?: -1
    // Reversed subtraction sorts by that key in descending order.
    inProgressWorkoutOrderForP2 - inProgressWorkoutOrderForP1
}

/**
 * Only the planned workout that is both current and IN_PROGRESS is touched; if none matches,
 * nothing changes.
 */
fun AddedProgramRealm.resetInProgressWorkout()
{
    plannedWorkouts.firstOrNull {
        it.id == currentWorkoutId && WorkoutStatus.fromName(it.status) == WorkoutStatus.IN_PROGRESS
    }?.apply {
        setupStatus(WorkoutStatus.NOT_STARTED)
        // Progress fields are cleared with the status so a restarted workout begins at its first
        // step.
        currentStep = 0
        this.completedExercises.clear()
        elapsedTime = 0
    }
}

fun List<AddedProgramRealm>.sortedByPauseAfterHours(realm: Realm): List<AddedProgramRealm> {
    // Fetched once so every comparison reuses the same list instead of querying again.
    val completedWorkouts = getCompletedWorkouts(realm) // Fetch completed workouts

    // A program whose currentWorkoutId matches no planned workout sorts before the others, and two
    // such programs compare equal.
    return sortedWith { p1, p2 ->
        val p1CurrentWorkout = p1.plannedWorkouts.firstOrNull { it.id == p1.currentWorkoutId }
            ?: return@sortedWith if (p2.plannedWorkouts.none { it.id == p2.currentWorkoutId }) 0 else -1
        val p2CurrentWorkout = p2.plannedWorkouts.firstOrNull { it.id == p2.currentWorkoutId }
            ?: return@sortedWith 1

        // For the first entry, getOrNull(-1) yields null, so a regular program's completion time
        // falls back to 0.
        val p1CurrentIndex = p1.plannedWorkouts.indexOfFirst { it.id == p1.currentWorkoutId }
        val p2CurrentIndex = p2.plannedWorkouts.indexOfFirst { it.id == p2.currentWorkoutId }

        val p1CompletionTime: Long
        val p2CompletionTime: Long

        if (p1.isOneDayWorkout() && p2.isOneDayWorkout()) {
            // Both are one-day workouts, use current workout completion time
            p1CompletionTime = completedWorkouts
                .filter { it.workoutId == p1CurrentWorkout.workoutId }
                .maxByOrNull { it.completionTimeMillis ?: 0L }?.completionTimeMillis ?: 0L
            // One-day programs take their time from the completed-workout history, matched by the
            // planned workout's workoutId.
            p2CompletionTime = completedWorkouts
                .filter { it.workoutId == p2CurrentWorkout.workoutId }
                .maxByOrNull { it.completionTimeMillis ?: 0L }?.completionTimeMillis ?: 0L
        } else if (!p1.isOneDayWorkout() && p2.isOneDayWorkout()) {
            // p1 is a regular program, p2 is a one-day workout
            p1CompletionTime = p1.plannedWorkouts
                .getOrNull(p1CurrentIndex - 1)
                ?.completionTimeMillis ?: 0L
            p2CompletionTime = completedWorkouts
                .filter { it.workoutId == p2CurrentWorkout.workoutId }
                .maxByOrNull { it.completionTimeMillis ?: 0L }?.completionTimeMillis ?: 0L
        } else if (p1.isOneDayWorkout() && !p2.isOneDayWorkout()) {
            // p1 is a one-day workout, p2 is a regular program
            p1CompletionTime = completedWorkouts
                .filter { it.workoutId == p1CurrentWorkout.workoutId }
                .maxByOrNull { it.completionTimeMillis ?: 0L }?.completionTimeMillis ?: 0L
            p2CompletionTime = p2.plannedWorkouts
                .getOrNull(p2CurrentIndex - 1)
                ?.completionTimeMillis ?: 0L
        } else {
            // Both are regular programs, use the completion time of the previous workout in sequence
            p1CompletionTime = p1.plannedWorkouts
                .getOrNull(p1CurrentIndex - 1)
                ?.completionTimeMillis ?: 0L
            p2CompletionTime = p2.plannedWorkouts
                .getOrNull(p2CurrentIndex - 1)
                ?.completionTimeMillis ?: 0L
        }

        // Current timestamp
        val currentTime = currentTimeInMillis()

        // Calculate remaining hours until the next workout can be accessed
        val hoursLeftP1 = p1CurrentWorkout.pauseAfterHours -
                TimeUnit.MILLISECONDS.toHours(currentTime - p1CompletionTime)
        // Example: with a pause of 24, a completion 10 h ago leaves 14 and one 30 h ago leaves -6,
        // so the latter sorts first; a completion time of 0 makes the result strongly negative.
        val hoursLeftP2 = p2CurrentWorkout.pauseAfterHours -
                TimeUnit.MILLISECONDS.toHours(currentTime - p2CompletionTime)

        // Sort by remaining time (ascending)
        hoursLeftP1.compareTo(hoursLeftP2)
    }
}

/**
 * Example: with pauseAfterHours 24, a completion 23 h 59 min ago truncates to 23 < 24, giving
 * true; at 24 h it gives false.
 */
fun AddedProgramRealm.needPauseAfterLastCompletedWorkout(realm: Realm): Boolean {
    val completionTime: Long
    val workout: WorkoutRealm

    if (isOneDayWorkout()) {
        // The newest completion record whose workoutId equals currentWorkoutId is used; with no
        // record the method returns false.
        val completed =
            getCompletedWorkouts(realm)
                .filter { it.workoutId == currentWorkoutId }
                .maxByOrNull { it.completionTimeMillis ?: 0L }

        workout = getWorkoutById(realm, completed?.workoutId ?: "") ?: return false
        completionTime = completed?.completionTimeMillis ?: return false
    } else {
        // Get the completion time of the previous workout in the sequence
        val currentWorkoutIndex = plannedWorkouts.indexOfFirst { it.id == currentWorkoutId }
        // If the current workout is first or absent, the index becomes -1 or -2, getOrNull returns
        // null, and the method returns false.
        val prev = plannedWorkouts.getOrNull(currentWorkoutIndex - 1)

        // The pause length comes from the workout record looked up by workoutId, not from the
        // planned entry.
        workout = getWorkoutById(realm, prev?.workoutId ?: "") ?: return false
        completionTime = prev?.completionTimeMillis ?: return false
    }

    // Current timestamp
    val currentTime = currentTimeInMillis()

    // Check if the current time is still within the pause period
    return TimeUnit.MILLISECONDS.toHours(currentTime - completionTime) <
            workout.pauseAfterHours
}
