/*
 * Binds one goal card, showing its title and cover image and passing taps on the card to the click
 * listener with that card's goal.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.goals

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout_collection.view_model.OnGoalClickListener
import com.lorralor.new_android.utils.loadWithGlide

class GoalViewHolder(itemView: View) : BaseViewHolder(itemView) {

    init {
        // Clips the card's content to its view outline, so the cover stays inside the card's
        // shape.
        itemView.clipToOutline = true
    }

    fun bind(item: GoalModel, listener: OnGoalClickListener?) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        itemView.findViewById<ImageView>(R.id.ivCover).loadWithGlide(item.cover)
        // This is set again on every bind, so a recycled holder reports its current goal; with a
        // null listener, taps do nothing.
        itemView.setOnClickListener { listener?.onGoalClick(item.goal) }
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_wc_goal
    }

}
