/*
 * Shows a pause between rounds as a single title, putting the pause length, formatted as minutes
 * and seconds, into a format string.
 */
package com.lorralor.new_android.presentation.workout_preview.list

import android.view.View
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.utils.getMinutesSecondsTime

class RoundPauseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {
        const val LAYOUT = R.layout.item_workout_preview_round_pause
    }

    /**
     * The pause record is read directly, and its timeSeconds is formatted with the view's context.
     */
    fun bind(model: PauseRealm) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = itemView.context.getString(
            R.string.workout_preview_title_round_pause_format,
            model.timeSeconds.getMinutesSecondsTime(itemView.context)
        )
    }
}
