/*
 * Fills one exercise row. It shows the rest pause, the cover image, a title with an optional
 * weight, and a secondary line chosen by exercise kind. It also reports taps on the row with the
 * exercise details. The five-argument bind calls the three-argument one and then sets the
 * current-row indicator and the dimming overlay. Each bind sets every view it touches in both
 * branches, so a recycled row never keeps state from an earlier exercise.
 */
package com.lorralor.new_android.presentation.workout.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blakit.common.ui.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.OnExerciseSelectionListener
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.getSmallest
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.toNormalText
import com.lorralor.new_android.utils.visible
import com.lorralor.new_android.utils.visibleIf

class WorkoutExerciseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_workout_in_progress_next_up_exercise
    }

    /**
     * Order matters for the secondary line. Time is checked before distance and reps are the
     * fallback, so an exercise reporting both time and distance shows its time.
     */
    fun bind(
        exercise: WorkoutExerciseRealm,
        exerciseInfo: ExerciseRealm,
        onExerciseSelectionListener: OnExerciseSelectionListener
    ) {
        setupPause(exercise = exercise)
        itemView.findViewById<RoundedImageView>(R.id.ivCover).loadWithGlide(
            url = exerciseInfo.cover.getSmallest()?.url
        )
        setupTitle(exercise = exercise, exerciseInfo = exerciseInfo)
        if (exercise.isTimeExercise()) {
            bindTimeExercise(exercise = exercise)
        } else if (exercise.isDistanceExercise()) {
            bindDistanceExercise(exercise = exercise)
        } else {
            bindRepsExercise(exercise = exercise)
        }
        // Replaces any listener set on a recycled row, so taps report the exercise bound most
        // recently.
        itemView.setOnClickListener {
            onExerciseSelectionListener.onExerciseSelected(exercise = exerciseInfo)
        }
    }

    fun bind(
        exercise: WorkoutExerciseRealm,
        exerciseInfo: ExerciseRealm,
        onExerciseSelectionListener: OnExerciseSelectionListener,
        currentExercise: Boolean,
        previousExercise: Boolean
    ) {
        bind(exercise, exerciseInfo, onExerciseSelectionListener)

        // Both states are set on every call, which clears the indicator and dimming left on
        // recycled rows.
        itemView.findViewById<ImageView>(R.id.ivCurrentExercise).visibleIf(currentExercise)
        // Previous exercises get a translucent overlay drawn over the row. All other rows get a
        // transparent one.
        itemView.foreground = ColorDrawable(if (previousExercise) itemView.context.getColor(R.color.white_transparent_40) else Color.TRANSPARENT)
    }

    private fun bindDistanceExercise(exercise: WorkoutExerciseRealm) {
        itemView.findViewById<TextView>(R.id.tvSecondaryInformation).text = exercise.getDistanceTextWithUnits(itemView.context)
    }

    private fun bindRepsExercise(exercise: WorkoutExerciseRealm) {
        // If the normalized count text parses as a float, it is truncated to an integer; for
        // example "12.5" becomes "12x". Text that does not parse shows only "x".
        itemView.findViewById<TextView>(R.id.tvSecondaryInformation).text = "${exercise.repsCount.toNormalText().toFloatOrNull()?.toInt()?.toString() ?: ""}x"
    }

    private fun bindTimeExercise(exercise: WorkoutExerciseRealm) {
        // The timer helper takes milliseconds. For example, 90 seconds is passed as 90000.
        itemView.findViewById<TextView>(R.id.tvSecondaryInformation).text = getTimerText(milliseconds = exercise.timeSeconds * 1000L)
    }

    private fun setupTitle(exercise: WorkoutExerciseRealm, exerciseInfo: ExerciseRealm) {
        // The weight suffix appears only when the exercise supports weight and the value is
        // positive. It is prefixed with a space so it sits after the name.
        val weight = if (exerciseInfo.isWithWeight && exercise.weight > 0) {
            " ${itemView.context.getString(R.string.weight_kg_template).format(exercise.weight.toNormalText())}"
        } else ""
        // A missing name leaves just the weight suffix, or an empty title.
        itemView.findViewById<TextView>(R.id.tvTitle).text = "${exerciseInfo.name?.get() ?: ""}${weight}"
    }

    private fun setupPause(exercise: WorkoutExerciseRealm) {
        // A missing pause is treated like zero seconds. Either one, or any negative value, hides
        // the rest container.
        if ((exercise.pause?.timeSeconds ?: 0L) <= 0) {
            itemView.findViewById<LinearLayout>(R.id.relaxTimeContainer).gone()
        } else {
            itemView.findViewById<LinearLayout>(R.id.relaxTimeContainer).visible()
            itemView.findViewById<TextView>(R.id.tvRelaxTime).text = exercise.pause?.let {
                it.timeSeconds.getMinutesSecondsTime(itemView.context)
            }
        }
    }
}
