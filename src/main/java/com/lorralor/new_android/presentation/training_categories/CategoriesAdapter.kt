/*
 * Feeds training categories to a RecyclerView. Every row uses CategoryViewHolder's single layout,
 * and that resource id doubles as the view type that onCreateViewHolder inflates. Each bind passes
 * the shared gender and click listener. update swaps the list and lets DiffUtil report only the
 * rows that changed.
 */
package com.lorralor.new_android.presentation.training_categories

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.utils.inflate

class CategoriesAdapter(
    private var items: List<TrainingCategoryRealm>,
    private val gender: String,
    private val listener: OnCategoryClickListener
) : BaseRecyclerViewAdapter<CategoryViewHolder>() {


    override fun getItemViewType(position: Int): Int {
        return CategoryViewHolder.LAYOUT
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position], gender, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(parent.inflate(viewType))

    override fun getItemCount() = items.size

    fun update(items: List<TrainingCategoryRealm>) {
        // The diff is computed against the old list before the field is replaced. It is dispatched
        // only afterwards, so the adapter already reports the new list while the updates apply.
        val diffResult =
            DiffUtil.calculateDiff(TrainingCategoriesDiffUtilCallback(items, this.items))
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }
}
