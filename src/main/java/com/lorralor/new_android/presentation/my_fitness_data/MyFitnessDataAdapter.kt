/*
 * Lists FitnessData rows in a RecyclerView and binds each to a MyFitnessDataViewHolder that shares
 * one click listener. The presenter replaces the whole list through update.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.inflate

class MyFitnessDataAdapter(
    private var items: List<FitnessData>,
    private val listener: OnMyFitnessDataListener
) : BaseRecyclerViewAdapter<MyFitnessDataViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyFitnessDataViewHolder =
        MyFitnessDataViewHolder(parent.inflate(viewType), listener)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MyFitnessDataViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The view type is the row layout id itself, which onCreateViewHolder inflates, so every row
     * uses one layout.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_my_fitness_data

    fun update(items: List<FitnessData>) {
        this.items = items
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }
}
