/*
 * Shows the pause length of a CreationPauseItem's exercise as timer text.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.holders

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationItem
import com.lorralor.new_android.utils.getTimerText
import kotlinx.android.synthetic.main.item_workout_creation_pause.view.*

class WorkoutCreationPauseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(model: WorkoutCreationItem.CreationPauseItem) {
        // A missing pause shows as zero, and seconds are multiplied by 1000, so 45 seconds are
        // passed as 45000.
        itemView.tvTime.text = getTimerText((model.exercise.pause?.timeSeconds ?: 0L) * 1000)
    }

    companion object {
        const val LAYOUT = R.layout.item_workout_creation_pause
    }
}
