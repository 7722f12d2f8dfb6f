/*
 * Shows a dialog holding one number picker whose start value and upper bound come from the
 * fragment arguments written by a createDialog factory. setupView builds the picker and the
 * inherited dialog fields, calls the base setupView, then calls setupValue. setupValue picks
 * integer mode or a one-decimal mode depending on which argument key holds a non-negative value.
 * The positive button hands the picker's value to onValueSelected, and dismissal runs the
 * doOnDismiss action after the base handling.
 */
package com.lorralor.new_android.presentation.number_picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.utils.TypefaceHelper
import com.shawnlin.numberpicker.NumberPicker

class NumberPickerDialog : CustomAlertDialog() {

    /**
     * Defaults to a no-op, so if no caller assigns it the selection is dropped.
     */
    var onValueSelected: (value: Float) -> Unit = {}

    private var picker: NumberPicker? = null

    private var onDismissAction: (() -> Unit) = {}

    override fun setupView(v: View) {
        // The container is used only as the parent for layout parameters; attachToRoot is false,
        // so the view is not added there but is handed over through customView.
        val pickerView = LayoutInflater.from(context).inflate(
            R.layout.layout_tried_picker,
            v.findViewById<FrameLayout>(R.id.customViewContainer),
            false)
        picker = pickerView.findViewById(R.id.numberPicker)

        picker?.typeface = TypefaceHelper.bold
        picker?.setSelectedTypeface(TypefaceHelper.bold)

        customView = pickerView
        title = arguments?.getString(TITLE).orEmpty()
        message = arguments?.getString(SUBTITLE).orEmpty()

        positiveButton = getString(R.string.btn_dialog_yes)
        negativeButton = getString(R.string.btn_dialog_cancel)
        // Passes the raw picker value converted to Float, or 0 when no picker was found in the
        // layout.
        positiveButtonAction = {
            val selectedValue = picker?.value?.toFloat() ?: 0f
            onValueSelected(selectedValue)
        }
        super.setupView(v)
        // Runs after the base setupView, so range and value are set on the picker inflated above.
        setupValue()
    }

    /**
     * Holds a single action, so each call replaces the one before it.
     */
    fun doOnDismiss(action: () -> Unit) {
        onDismissAction = action
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissAction.invoke()
    }

    private fun setupValue() {
        // -1 marks the key as absent: the float factories store no VALUE_INT, so the read falls
        // back to -1 and the float branch runs; a negative int from the int factory also ends up
        // there.
        val valueInt = arguments?.getInt(VALUE_INT, -1) ?: -1
        val maxValueInt = arguments?.getInt(MAX_VALUE_INT, 300) ?: 300

        if (valueInt >= 0) {
            // The maximum is set before the value so the value is applied against the new range,
            // e.g. value 25 with the default maximum 300.
            picker?.maxValue = maxValueInt
            picker?.value = valueInt
        } else {
            val valueFloat = arguments?.getFloat(VALUE_FLOAT, -1f) ?: -1f
            val maxValueFloat = arguments?.getFloat(MAX_VALUE_FLOAT, 300f) ?: 300f
            // When neither key holds a non-negative number, the picker keeps the range and value
            // from its layout.
            if (valueFloat >= 0) {
                // float values are shown with one decimal place, stored as tenths
                picker?.maxValue = (maxValueFloat * 10).toInt()
                // toInt truncates toward zero, so 72.57 becomes 725.7, then 725, and is shown as
                // 72.5.
                picker?.value = (valueFloat * 10).toInt()
                // String.format uses the default locale, so the decimal separator may be a comma.
                picker?.setFormatter { value ->
                    "%.1f".format(value / 10f)
                }
            }
        }
    }


    companion object {
        private const val TITLE = "title_"
        private const val SUBTITLE = "subtitle_"
        private const val VALUE_INT = "value_int"
        private const val VALUE_FLOAT = "value_float"
        private const val MAX_VALUE_INT = "max_value_int"
        private const val MAX_VALUE_FLOAT = "max_value_float"

        fun createDialog(title: String,
                         subtitle: String = "",
                         value: Int,
                         maxValue: Int = 300): NumberPickerDialog =
            NumberPickerDialog()
                .apply {
                    arguments = Bundle().apply {
                        putString(TITLE, title)
                        putString(SUBTITLE, subtitle)
                        putInt(VALUE_INT, value)
                        putInt(MAX_VALUE_INT, maxValue)
                    }
                }

        fun createDialog(title: String,
                         subtitle: String = "",
                         value: Float,
                         maxValue: Float = 300f): NumberPickerDialog =
            NumberPickerDialog().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(SUBTITLE, subtitle)
                    putFloat(VALUE_FLOAT, value)
                    putFloat(MAX_VALUE_FLOAT, maxValue)
                }
            }

        /**
         * Stores no maximum, so setupValue falls back to 300f, which gives a range of 0 to 3000
         * tenths.
         */
        fun createDialog(title: String,
                         subtitle: String = "",
                         value: Float): NumberPickerDialog = NumberPickerDialog().apply {
            arguments = Bundle().apply {
                putString(TITLE, title)
                putString(SUBTITLE, subtitle)
                putFloat(VALUE_FLOAT, value)
            }
        }
    }
}
