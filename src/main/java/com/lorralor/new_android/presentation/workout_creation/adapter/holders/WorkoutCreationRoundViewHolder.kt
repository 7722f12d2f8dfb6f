/*
 * Binds a round header row: the round number, the exercise count and an expansion icon, with taps
 * on the row sent to the controller's onRoundClick.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.holders

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationItem
import kotlinx.android.synthetic.main.item_workout_creation_round.view.*

class WorkoutCreationRoundViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(item: WorkoutCreationItem.CreationRoundItem) {
        itemView.setOnClickListener {
            item.controller.onRoundClick(item.round)
        }
        // roundIndex is zero-based, so index 0 shows as round 1.
        itemView.tvRound.text = itemView.context.getString(R.string.round, item.roundIndex + 1)
        itemView.tvExercisesCount.text = itemView.context.getString(
            R.string.workout_creation_label_exercises_counter,
            item.round.exercises.size
        )
        // A scaleY of -1 mirrors the icon vertically while the round is expanded; it is reset to 1
        // otherwise, so recycled rows don't keep the flip.
        itemView.expansionIcon.scaleY = if (item.expanded) {
            -1f
        } else {
            1f
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_workout_creation_round
    }
}
