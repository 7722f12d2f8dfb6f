/*
 * Adapter for rows of category tiles, where each row holds one category and an optional second
 * one. update replaces the pairs, gender and listener together and redraws the list. Each bind
 * reads those three fields by position, so the list stays empty until update is first called.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.categories

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.presentation.workout_collection.view_model.CategoriesClickListener
import com.lorralor.new_android.utils.inflate
import kotlin.collections.emptyList

class CategoriesAdapter : BaseRecyclerViewAdapter<CategoryViewHolder>() {

    /**
     * A null second element means the row shows only its first category.
     */
    private var items: List<Pair<TrainingCategoryRealm, TrainingCategoryRealm?>> = emptyList()
    /**
     * Passed through to each row, where it decides which cover image is loaded.
     */
    private var gender: String = ""
    private var categoriesClickListener: CategoriesClickListener? = null

    /**
     * The view type is the layout resource id, so it can be inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder = CategoryViewHolder(parent.inflate(viewType))

    override fun getItemViewType(position: Int): Int = R.layout.item_wc_category

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(items[position], gender, categoriesClickListener)
    }

    fun update(items: List<Pair<TrainingCategoryRealm, TrainingCategoryRealm?>>, gender: String, categoriesClickListener: CategoriesClickListener) {
        this.items = items
        this.gender = gender
        this.categoriesClickListener = categoriesClickListener
        // A full refresh is used because the list is swapped as a whole, with no diffing.
        this.notifyDataSetChanged()
    }

}
