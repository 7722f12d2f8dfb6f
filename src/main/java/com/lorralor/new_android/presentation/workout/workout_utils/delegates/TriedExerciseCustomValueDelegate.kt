package com.lorralor.new_android.presentation.workout.workout_utils.delegates

import androidx.fragment.app.FragmentActivity

import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.number_picker.NumberPickerDialog

class TriedExerciseCustomValueDelegate(
    private val activity: FragmentActivity
) : ITriedExerciseCustomValueDelegate {

    /**
     * Reps are picked in the whole-number picker; the picked count is reported as a Float.
     */
    override fun showRepsValuePicker(value: Int, onValueSelectedAction: (Float) -> Unit) {
        val title = activity.getString(R.string.title_enter_custom_reps_count_new)
        val message = activity.getString(R.string.msg_enter_custom_reps_count_new)

        // The current count is both the value the picker opens on and its maximum.
        val dialog = NumberPickerDialog.createDialog(
            title,
            message,
            value,
            value
        )
        dialog.onValueSelected = {
            onValueSelectedAction(it)
        }
        // A null tag is used, so the dialog cannot be looked up by tag later.
        dialog.show(activity.supportFragmentManager, null)
    }

    override fun showDistanceValuePicker(value: Float, onValueSelectedAction: (Float) -> Unit) {
        val title = activity.getString(R.string.title_enter_custom_distance_new)
        val message = activity.getString(R.string.msg_enter_custom_distance_new)

        val dialog = NumberPickerDialog.createDialog(
            title,
            message,
            value,
            value
        )
        // The float picker reports tenths (49 for 4.9 km), so the value is divided back to km.
        dialog.onValueSelected = { onValueSelectedAction(it / 10) }
        dialog.show(activity.supportFragmentManager, null)
    }
}
