/*
 * Plain list row that puts a single title string into its text view; the companion exposes the
 * layout id and a factory that wraps an inflated view.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import kotlinx.android.synthetic.main.item_author_training_details_title.view.*

class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_author_training_details_title

        fun create(itemView: View) = TitleViewHolder(itemView)
    }

    fun bind(title: String) {
        itemView.tvTitle.text = title
    }
}
