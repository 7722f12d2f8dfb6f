/*
 * Callbacks for how a workout ends; only completion must be implemented, since cancel and reset
 * default to doing nothing.
 */
package com.lorralor.new_android.interfaces

interface WorkoutCompleteListener {
    fun onWorkoutCompleted(completedWorkoutId: String)
    fun onWorkoutCancelled() {}
    fun onWorkoutReset() {}
}
