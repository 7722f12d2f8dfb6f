/*
 * Binds one subcategory row by setting its title and selected state, then wiring a tap that
 * reports the row's view model to that model's listener.
 */
package com.lorralor.new_android.presentation.trainings_category.subcategories

import android.view.View
import android.widget.TextView

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R

class SubcategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    companion object {

        const val LAYOUT = R.layout.item_training_subcategory
    }

    fun bind(viewModel: SubcategoryViewModel) {
        itemView.findViewById<TextView>(R.id.tvTitle).text = viewModel.name
        itemView.isSelected = viewModel.selected
        // The click listener is replaced on each bind, so a recycled row reports its current item.
        itemView.setOnClickListener {
            viewModel.listener.onSubcategorySelected(viewModel)
        }
    }
}
