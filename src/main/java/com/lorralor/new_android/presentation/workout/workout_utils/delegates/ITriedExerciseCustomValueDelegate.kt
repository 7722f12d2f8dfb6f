/*
 * Contract for pickers that take a custom reps or distance value, each reported back as a Float.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

interface ITriedExerciseCustomValueDelegate {
    fun showRepsValuePicker(value: Int, onValueSelectedAction: (Float) -> Unit)
    fun showDistanceValuePicker(value: Float, onValueSelectedAction: (Float) -> Unit)
}
