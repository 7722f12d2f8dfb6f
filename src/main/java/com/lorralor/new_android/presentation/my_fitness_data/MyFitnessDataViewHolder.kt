/*
 * Binds one fitness-data row: it shows the icon and title from the row's MyFitnessData entry and
 * the value text, and reports row taps to the listener with that entry.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import android.view.View

import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import kotlinx.android.synthetic.main.item_my_fitness_data.view.*

class MyFitnessDataViewHolder(
    itemView: View,
    private val listener: OnMyFitnessDataListener
) : BaseViewHolder(itemView) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_my_fitness_data
    }

    fun bind(data: FitnessData) {
        itemView.ivIcon.setImageResource(data.data.iconResId)
        itemView.tvTitle.text = itemView.context.getString(data.data.nameResId)
        itemView.tvValue.text = data.value.capitalize()
        // The click listener is replaced on each bind, so a recycled row always reports the entry
        // it currently shows.
        itemView.setOnClickListener {
            listener.onMyFitnessDataClick(data.data)
        }
    }
}
