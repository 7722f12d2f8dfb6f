/*
 * Binds the add-exercise row, whose button hands the item's round to the item's controller through
 * onAddExerciseClick.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.holders

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationItem
import kotlinx.android.synthetic.main.item_workout_creation_add_exercise.view.*

class WorkoutCreationAddExerciseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(item: WorkoutCreationItem.CreationAddExerciseItem) {
        // The listener is replaced on each bind, so a recycled row reports the round of its
        // current item.
        itemView.btnAddExercise.setOnClickListener {
            item.controller.onAddExerciseClick(item.round)
        }
    }

    companion object {
        const val LAYOUT = R.layout.item_workout_creation_add_exercise
    }
}
