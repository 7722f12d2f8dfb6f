/*
 * Callback that reports which exercise was chosen, passing only its id.
 */
package com.lorralor.new_android.interfaces

interface ExerciseListener {
    fun onExerciseSelected(exerciseId: String)
}
