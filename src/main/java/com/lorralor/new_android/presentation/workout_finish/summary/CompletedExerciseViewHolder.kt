/*
 * Fills one summary list row for a finished exercise. bind runs the helpers in order: it loads the
 * cover image, then the title with an optional weight suffix, then the achieved value and the
 * planned total, then the completion icon. setupSubtitle always writes the planned total into
 * tvTotal. setupExerciseStatus then decides whether tvTotal is shown.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getDistanceText
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.toNormalText
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.list_item_completed_exercise.view.*

class CompletedExerciseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        /**
         * Layout resource these row views are read from.
         */
        const val LAYOUT = R.layout.list_item_completed_exercise
    }

    fun bind(model: CompletedExerciseModel) {
        // Asks for a cover variant sized for a 95x80 dp slot, converted to pixels. If getForSize
        // or its url is null, an empty string is passed to loadWithGlide.
        itemView.ivCover.loadWithGlide(model.exerciseInfo.cover.getForSize(dpToPxInt(95),
                dpToPxInt(80))?.url ?: "")
        setupTitle(itemView, model.workoutExercise, model.exerciseInfo)
        setupSubtitle(itemView, model.exercise, model.workoutExercise)
        setupExerciseStatus(itemView, model.exercise)
    }

    private fun setupExerciseStatus(itemView: View, exercise: CompletedExerciseRealm) {
        // Status is stored as a string and compared with the enum name. Any other value, null
        // included, gets the partial icon and shows the planned total.
        if (exercise.status == ExercisePerformingStatus.PERFORMED.name) {
            itemView.ivIcon.setImageResource(R.drawable.ic_uikit_exercise_completed)
            itemView.tvTotal.gone()
        } else {
            itemView.ivIcon.setImageResource(R.drawable.ic_uikit_exercise_partially_completed)
            itemView.tvTotal.visible()
        }
    }

    private fun setupSubtitle(itemView: View, completedExercise: CompletedExerciseRealm, exercise: WorkoutExerciseRealm) {
        // Planned total, prefixed with "/ ". Time is turned from seconds into milliseconds for
        // getTimerText. Reps go through toNormalText, a float parse and truncation to Int, so a
        // text of "10.5" would show as "X10".
        itemView.tvTotal.text = "/ " + if (exercise.isTimeExercise()) {
            getTimerText(exercise.timeSeconds.times(1000L))
        } else if (exercise.isDistanceExercise()) {
            exercise.getDistanceTextWithUnits(itemView.context)
        } else {
            "X" + exercise.repsCount.toNormalText().toFloat().toInt().toString()
        }
        // The achieved value uses the same branch order but reads the completed record. The branch
        // is still chosen by the planned exercise's type.
        itemView.tvSubtitle.text = if (exercise.isTimeExercise()) {
            getTimerText(completedExercise.timeSeconds.times(1000L))
        } else if (exercise.isDistanceExercise()) {
            completedExercise.getDistanceText(itemView.context)
        } else {
            "X" + completedExercise.repsCount.toNormalText().toFloat().toInt().toString()
        }
    }

    private fun setupTitle(itemView: View, exercise: WorkoutExerciseRealm, exerciseInfo: ExerciseRealm) {
        var weightPostfix = ""
        // The suffix is added only when the exercise supports weight and the planned weight is
        // above zero. It is a leading space plus the weight text formatted into the
        // weight_kg_template string.
        if (exerciseInfo.isWithWeight())
            if (exercise.weight > 0)
                weightPostfix =
                        " ${String.format(itemView.context.getString(R.string.weight_kg_template),
                                exercise.weight.toNormalText())}"


        // A null name becomes empty, so the title can be just the weight suffix.
        itemView.tvTitle.text = (exerciseInfo.name?.get() ?: "") + weightPostfix
    }

}
