/*
 * Shows a dialog with hour, minute and optional AM/PM number pickers for choosing a workout
 * notification time. The presenter sends ranges and starting values through the three setup
 * methods. Each picker's change listener reports new values back to it, and Confirm asks the
 * presenter to save before the dialog closes. On every resume the window is resized to a centered
 * box 80% of the display width.
 */
package com.lorralor.new_android.presentation.profile.workout_time_notification

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.TimeFormat
import com.lorralor.new_android.presentation.base.BaseDialogFragment
import com.lorralor.new_android.utils.TypefaceHelper
import com.lorralor.new_android.utils.visible
import com.shawnlin.numberpicker.NumberPicker

class WorkoutTimeNotificationDialog : BaseDialogFragment(), WorkoutTimeNotificationView {

    /**
     * Filled in by the presenters binder, which creates a fresh WorkoutTimeNotificationPresenter;
     * it has to be set before any click or picker listener fires.
     */
    @InjectPresenter
    lateinit var presenter: WorkoutTimeNotificationPresenter

    override fun getLayoutResID() = R.layout.dialog_workout_time_notification

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.btnCancel)
            .setOnClickListener { dismiss() }
        // The presenter is told first so it saves the chosen time while the dialog is still open;
        // Cancel only dismisses, so the stored time stays as it was.
        requireView().findViewById<TextView>(R.id.btnConfirm)
            .setOnClickListener {
                presenter.onConfirmClick()
                dismiss()
            }
    }

    override fun onResume() {
        super.onResume()
        val window = this.dialog?.window
        val size = Point()

        // If the dialog or its window is null, size stays 0,0 and the window calls below do
        // nothing. Example: a display 1080 px wide gives a width of 864 px.
        val display = window?.windowManager?.defaultDisplay
        display?.getSize(size)

        val width = (size.x * 0.8f).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Removing the background drawable drops the default dialog window background, so only the
        // layout's own drawing shows.
        window?.setBackgroundDrawable(null)
        window?.setLayout(width, height)
        window?.setGravity(Gravity.CENTER)
    }

    override fun setupHourPicker(min: Int, max: Int, selectedValue: Int) {
        requireView().findViewById<NumberPicker>(R.id.hourPicker)
            .typeface = TypefaceHelper.bold
        requireView().findViewById<NumberPicker>(R.id.hourPicker)
            .setSelectedTypeface(TypefaceHelper.bold)
        requireView().findViewById<NumberPicker>(R.id.hourPicker)
            .setOnValueChangedListener { _, _, newVal -> presenter.onHourSelected(newVal) }
        // The presenter sends 0..23 for a 24-hour clock and 1..12 for a 12-hour clock.
        requireView().findViewById<NumberPicker>(R.id.hourPicker).minValue = min
        requireView().findViewById<NumberPicker>(R.id.hourPicker).maxValue = max
        requireView().findViewById<NumberPicker>(R.id.hourPicker).value = selectedValue
    }

    override fun setupMinutePicker(min: Int, max: Int, selectedValue: Int) {
        requireView().findViewById<NumberPicker>(R.id.minutePicker)
            .typeface = TypefaceHelper.bold
        requireView().findViewById<NumberPicker>(R.id.minutePicker)
            .setSelectedTypeface(TypefaceHelper.bold)
        requireView().findViewById<NumberPicker>(R.id.minutePicker)
            .setOnValueChangedListener { _, _, newVal -> presenter.onMinuteSelected(newVal) }
        // Pads single digits so 5 shows as 05, while 10..59 show unchanged.
        requireView().findViewById<NumberPicker>(R.id.minutePicker)
            .formatter = NumberPicker.Formatter { i -> if (i in 0..9) "0$i" else "$i" }
        requireView().findViewById<NumberPicker>(R.id.minutePicker).minValue = min
        requireView().findViewById<NumberPicker>(R.id.minutePicker).maxValue = max
        requireView().findViewById<NumberPicker>(R.id.minutePicker).value = selectedValue
    }

    override fun setupTimeFormatPicker(timeFormats: Array<TimeFormat>, selectedValue: TimeFormat) {
        // The picker appears only when this method runs, and the presenter calls it only on a
        // 12-hour clock.
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker)
            .visible()
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker)
            .typeface = TypefaceHelper.bold
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker)
            .setSelectedTypeface(TypefaceHelper.bold)
        // The picker index is mapped back through timeFormats, so index and array order must
        // match. TimeFormat.values() is in ordinal order, which lets the starting value below be
        // an ordinal.
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker)
            .setOnValueChangedListener { _, _, newVal ->
                presenter.onTimeFormatSelected(timeFormats[newVal])
            }
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker).minValue = 0
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker)
            .maxValue = timeFormats.size - 1
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker).displayedValues =
            timeFormats.map { timeFormat -> timeFormat.name }.toTypedArray()
        requireView().findViewById<NumberPicker>(R.id.timeFormatPicker).value = selectedValue.ordinal
    }

}
