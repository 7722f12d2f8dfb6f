/*
 * Group row for the expandable list that shows one equipment string in its description text view;
 * the companion exposes the layout id and a factory.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import android.view.View

import com.lorralor.new_android.R
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import kotlinx.android.synthetic.main.item_author_training_details_equipment.view.*

class EquipmentViewHolder(itemView: View) : GroupViewHolder(itemView) {
    companion object {
        @JvmField
        val LAYOUT = R.layout.item_author_training_details_equipment

        fun create(itemView: View) = EquipmentViewHolder(itemView)
    }

    fun bind(equipment: String) {
        itemView.tvDescription.text = equipment
    }
}
