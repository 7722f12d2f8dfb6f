/*
 * Shows a round header whose title comes from the round index.
 */
package com.lorralor.new_android.presentation.workout_preview.list

import android.view.View
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R

class RoundViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_workout_preview_round

        fun create(itemView: View) = RoundViewHolder(itemView)
    }

    /**
     * roundIndex is zero-based here, so index 0 is passed to the format string as round 1.
     */
    fun bind(model: WorkoutPreviewModel.RoundViewModel) {
        itemView.findViewById<TextView>(R.id.tvNum).text = itemView.context.getString(
            R.string.workout_preview_title_round, model.roundIndex + 1
        )
    }
}
