/*
 * Child row of the expandable list showing a round title, with spacing above every round except
 * the first.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.lorralor.new_android.R
import com.lorralor.new_android.utils.dpToPxInt
import com.lorralor.new_android.utils.setTopMargin
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import kotlinx.android.synthetic.main.item_author_training_details_round.view.*

class RoundViewHolder(itemView: View) : ChildViewHolder(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_author_training_details_round
    }

    fun bind(title: String, isFirst: Boolean) {
        itemView.tvRound.text = title
        // The first round gets a top margin of 0 so it sits flush; every later round gets 16 dp
        // converted to pixels.
        itemView.tvRound.setTopMargin(if (isFirst) 0 else 16.dpToPxInt())
    }
}
