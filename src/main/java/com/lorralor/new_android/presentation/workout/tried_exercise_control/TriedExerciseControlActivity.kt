/*
 * Shows one number-picker dialog seeded from an intent extra, hands the chosen value to
 * InProgressWorkoutService, then closes. createIntent stores either an Int or a Float extra, and
 * providePresenter reads both back into the presenter. Once the view attaches, the presenter picks
 * which showNumberPicker overload to call. The activity finishes whether a value is picked or the
 * dialog is dismissed.
 */
package com.lorralor.new_android.presentation.workout.tried_exercise_control

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BaseActivityView
import com.lorralor.new_android.presentation.number_picker.NumberPickerDialog
import com.lorralor.new_android.presentation.workout.workout_utils.InProgressWorkoutService

class TriedExerciseControlActivity : BaseActivityView(), TriedExerciseControlView {
    /**
     * Each createIntent overload sets only one of the two keys, so the other extra is missing and
     * is read back as 0. For example, createIntent(ctx, 12) yields intValue 12 and floatValue 0f,
     * which leads to the Int picker.
     */
    companion object {
        const val VALUE_INT = "value_int"
        const val VALUE_FLOAT = "value_float"

        fun createIntent(context: Context, value: Int): Intent {
            return Intent(context, TriedExerciseControlActivity::class.java).putExtra(VALUE_INT, value)
        }

        fun createIntent(context: Context, value: Float): Intent {
            return Intent(context, TriedExerciseControlActivity::class.java).putExtra(VALUE_FLOAT, value)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_tried_exercise_controller
    }

    @InjectPresenter
    lateinit var presenter: TriedExerciseControlPresenter

    /**
     * The presenter binder calls this when the library needs a new presenter, so the extras come
     * from the intent that started this activity.
     */
    @ProvidePresenter
    fun providePresenter(): TriedExerciseControlPresenter {
        return TriedExerciseControlPresenter(
            intent.getIntExtra(VALUE_INT, 0),
            intent.getFloatExtra(VALUE_FLOAT, 0f)
        )
    }

    /**
     * Nothing is built here; the picker appears only when the presenter calls showNumberPicker
     * after the view attaches.
     */
    override fun setupView(savedInstanceState: Bundle?) {

    }

    // This screen only hosts the number picker, so there is no workout to open.
    override fun openWorkout(plannedWorkoutId: String) {
    }

    override fun showNumberPicker(value: Int) {
        val title = getString(R.string.title_enter_custom_reps_count)
        NumberPickerDialog.createDialog(title, "", value, value).apply {
            // Inside apply, this refers to the dialog, so the activity is named explicitly as the
            // Context for the service intent.
            onValueSelected = { startService(InProgressWorkoutService.createForTriedExerciseValue(this@TriedExerciseControlActivity, it)); finish() }
            doOnDismiss { finish() }
            show(supportFragmentManager, null)
        }
    }

    /**
     * Float twin of the Int picker; the float picker reports tenths, so the service receives the
     * chosen value divided by 10.
     */
    override fun showNumberPicker(value: Float) {
        val title = getString(R.string.title_enter_custom_reps_count)
        NumberPickerDialog.createDialog(title, "", value, value).apply {
            // For example, a selection reported as 25 is sent to the service as 25 / 10.
            onValueSelected = { startService(InProgressWorkoutService.createForTriedExerciseValue(this@TriedExerciseControlActivity, it / 10)); finish() }
            doOnDismiss { finish() }
            show(supportFragmentManager, null)
        }
    }
}
