/*
 * Shows a fixed list of categories in a RecyclerView and binds each row through CategoryViewHolder
 * with one shared listener. Selection state lives in each CategoryViewModel's mutable selected
 * flag, and updateCategorySelection changes that flag and redraws only the matching row.
 */
package com.lorralor.new_android.presentation.exercises_list.categories

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R

class CategoriesAdapter(private val categories: List<CategoryViewModel>, private val listener: CategorySelectedListener) :
    BaseRecyclerViewAdapter<CategoryViewHolder>() {

    /**
     * Every row uses the category layout id as its view type, which onCreateViewHolder passes on
     * to buildView.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_exercise_category
    }

    // RecyclerView.Adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val v = buildView(parent, viewType)
        return CategoryViewHolder(v)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], listener)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    fun updateCategorySelection(categoryId: String, isSelected: Boolean) {
        // -1 marks "not found", so the lookup expects categoryId to be present in categories.
        var updateIndex = -1
        for ((index, category) in categories.withIndex()) {
            if (category.categoryId == categoryId) {
                updateIndex = index
                break
            }
        }

        categories[updateIndex].selected = isSelected
        notifyItemChanged(updateIndex)
    }
}
