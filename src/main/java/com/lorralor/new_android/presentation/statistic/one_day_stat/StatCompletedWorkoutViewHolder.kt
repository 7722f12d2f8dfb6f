/*
 * Fills one row of a completed-workouts statistics list from a CompletedWorkoutRealm. The
 * program's title and cover come from the AddedProgramProvider. Progress, exercise count, active
 * time and calories are computed from the workout's own completed-exercise entries. Tapping the
 * row passes the workout id to the listener. LAYOUT is the row layout whose views bind looks up.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import android.view.View
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.WorkoutCompletionProgressBar
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.interfaces.AddedProgramProvider
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.CompletedWorkoutRealm

import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.loadWithGlide

import de.hdodenhof.circleimageview.CircleImageView

class StatCompletedWorkoutViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(
        workout: CompletedWorkoutRealm,
        provider: AddedProgramProvider,
        listener: CompletedWorkoutListener,
        gender: String
    ) {
        itemView.apply {
            setOnClickListener { listener.onCompletedWorkoutSelected(workout.id) }
            // The training may be absent from the provider; the title then falls back to an empty
            // string and the cover to an empty URL.
            val training = provider.getAddedTrainingById(workout.trainingId)
            findViewById<TextView>(R.id.tvTitle).text = training?.name?.get() ?: ""

            // The gender string is compared with the FEMALE enum name to pick the female or male
            // vertical image, requested at 70 dp square converted to pixels.
            findViewById<CircleImageView>(R.id.ivCover).loadWithGlide(
                training?.verticalImage(gender == Gender.FEMALE.name)
                    ?.getForSize(70.dpToPxInt(), 70.dpToPxInt())?.url ?: ""
            )

            // Only entries whose status string equals PERFORMED count as completed; every other
            // status is left out of the count.
            val completedExAmount = workout.completedExercises.count {
                it.status == ExercisePerformingStatus.PERFORMED.name
            }

            // The count is made a Float before dividing so the fraction is not truncated to zero;
            // e.g. 3 of 4 exercises gives 0.75, shown as "75%" and "3/4".
            val progress = completedExAmount.toFloat() / workout.totalExercises

            findViewById<WorkoutCompletionProgressBar>(R.id.progressBar).progress = progress

            findViewById<TextView>(R.id.tvProgress).text = "${(progress * 100).toInt()}%"
            findViewById<TextView>(R.id.tvExercises).text =
                context.getString(
                    R.string.completed_workout_label_exercise_short,
                    "$completedExAmount/${workout.totalExercises}"
                )

            // Calories of every entry are summed regardless of status, then cut with toInt for
            // display; e.g. 12.7 + 30.6 = 43.3 shows as 43.
            var calories = 0.0
            workout.completedExercises.forEach {
                calories += it.calories
            }

            findViewById<TextView>(R.id.tvActiveTime).text =
                context.getString(R.string.completed_workout_label_active_time, workout.elapsedTime.getTimerText())

            findViewById<TextView>(R.id.tvCalories).text =
                context.getString(R.string.completed_workout_label_kcal, calories.toInt())
        }
    }

    companion object {
        const val LAYOUT = R.layout.list_item_stat_completed_workout
    }
}
