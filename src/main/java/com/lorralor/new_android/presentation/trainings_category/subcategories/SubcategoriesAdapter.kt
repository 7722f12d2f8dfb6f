/*
 * Shows a fixed list of subcategory view models, one row each, all using one layout. Selection
 * state lives in the view models themselves. selectSubcategory rewrites that state on every item
 * and then redraws all rows.
 */
package com.lorralor.new_android.presentation.trainings_category.subcategories

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.utils.inflate

class SubcategoriesAdapter(private val items: List<SubcategoryViewModel>) :
    BaseRecyclerViewAdapter<SubcategoryViewHolder>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With the animator removed, the full refresh in selectSubcategory redraws rows without
        // change animations.
        recyclerView.itemAnimator = null
    }

    override fun getItemViewType(position: Int): Int {
        // The layout ID doubles as the view type, so onCreateViewHolder inflates it directly.
        return R.layout.item_training_subcategory
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubcategoryViewHolder {
        val view = parent.inflate(viewType)
        return SubcategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: SubcategoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun selectSubcategory(viewModel: SubcategoryViewModel) {
        // Marks every item whose id equals the given one and clears the rest. If ids were
        // duplicated, all matching items would end up selected.
        items.forEach { it.selected = it.id == viewModel.id }
        notifyDataSetChanged()
    }
}
