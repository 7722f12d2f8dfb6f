/*
 * Fills an exercise row from a CreationExerciseItem: the cover image, the title, and five optional
 * groups (reps, time, distance, weight and pause). Each group is shown only when its value is
 * above zero. Taps on the row go to the controller's onExerciseClick and taps on the cover go to
 * onShowVideoExerciseClick, both with the exercise. Distance and weight unit labels switch between
 * metric and imperial from the item's measure system.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.holders

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationItem
import com.lorralor.new_android.utils.getForSize
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.getMinutesSecondsTime
import com.lorralor.new_android.utils.getTimerText
import com.lorralor.new_android.utils.gone
import com.lorralor.new_android.utils.loadWithGlide
import com.lorralor.new_android.utils.visible
import kotlinx.android.synthetic.main.item_workout_creation_exercise.view.*

class WorkoutCreationExerciseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(item: WorkoutCreationItem.CreationExerciseItem) {
        itemView.setOnClickListener {
            item.controller.onExerciseClick(item.exercise)
        }

        // Requests the cover variant for a 65 x 50 dp slot, converted to pixels; when getForSize
        // or its url gives null, an empty string is passed instead.
        itemView.ivCover.loadWithGlide(
            url = item.info.cover.getForSize(65.dpToPxInt(), 50.dpToPxInt())?.url ?: ""
        )

        // A clickable child keeps its taps from reaching the row listener, so tapping the cover
        // triggers only the video callback.
        itemView.ivCover.setOnClickListener {
            item.controller.onShowVideoExerciseClick(item.exercise)
        }

        itemView.tvTitle.text = item.info.name?.get()

        // Every group is set visible or gone on each bind, because a recycled row may still show a
        // group from its previous exercise.
        itemView.setupReps(item)
        itemView.setupTime(item)
        itemView.setupDistance(item)
        itemView.setupWeight(item)
        itemView.setupPause(item)
    }

    private fun View.setupPause(model: WorkoutCreationItem.CreationExerciseItem) {
        if ((model.exercise.pause?.timeSeconds ?: 0L) > 0L) {
            // The !! cannot fail here, because the check above has already found pause non-null
            // with a positive time.
            val secondsTotal = model.exercise.pause!!.timeSeconds
            val timeStr = secondsTotal.getMinutesSecondsTime(context)
            tvPause.visible()
            tvPause.text = context.getString(R.string.workout_creation_label_pause, timeStr)
        } else {
            tvPause.gone()
        }
    }

    private fun View.setupReps(model: WorkoutCreationItem.CreationExerciseItem) {
        if (model.exercise.repsCount > 0) {
            itemReps.visible()
            // Printed as a whole number, since toInt() drops any fractional part.
            tvReps.text = model.exercise.repsCount.toInt().toString()
        } else {
            itemReps.gone()
        }
    }

    private fun View.setupTime(model: WorkoutCreationItem.CreationExerciseItem) {
        if (model.exercise.timeSeconds > 0) {
            itemTime.visible()
            // Seconds are multiplied by 1000 before formatting, so 90 seconds reach getTimerText
            // as 90000.
            tvTime.text = getTimerText(model.exercise.timeSeconds * 1000)
        } else {
            itemTime.gone()
        }
    }

    private fun View.setupDistance(model: WorkoutCreationItem.CreationExerciseItem) {
        if (model.exercise.distanceKm > 0) {
            itemDistance.visible()
            // Uses one decimal place in the default locale, so 2.36 shows as 2.4; the unit label
            // below follows isMetric.
            tvDistance.text = "%.1f".format(model.exercise.distanceValue)
            labelKm.text = context.getString(
                if (model.measureSystem.isMetric) {
                    R.string.label_km
                } else {
                    R.string.label_miles
                }
            )
        } else {
            itemDistance.gone()
        }
    }

    private fun View.setupWeight(model: WorkoutCreationItem.CreationExerciseItem) {
        if (model.exercise.weight > 0) {
            itemWeight.visible()
            tvWeight.text = "%.1f".format(model.exercise.weightValue)
            labelWeight.text = context.getString(
                if (model.measureSystem.isMetric) {
                    R.string.label_kg
                } else {
                    R.string.label_lbs
                }
            )
        } else {
            itemWeight.gone()
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_workout_creation_exercise
    }
}
