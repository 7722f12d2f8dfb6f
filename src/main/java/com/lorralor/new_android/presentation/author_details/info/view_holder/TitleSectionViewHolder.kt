/*
 * Shows a section heading in the author info list by copying the view model's title into the title
 * text view, using the layout named by LAYOUT.
 */
package com.lorralor.new_android.presentation.author_details.info.view_holder

import android.view.View
import android.widget.TextView
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.author_details.info.TitleSectionViewModel

class TitleSectionViewHolder(itemView: View) : BaseViewHolder(itemView) {

    fun bind(viewModel: TitleSectionViewModel) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = viewModel.title
    }

    companion object {
        const val LAYOUT = R.layout.item_author_title_section
    }
}
