/*
 * Tells DiffUtil how two category lists differ. Rows are the same item when their ids match. Their
 * contents count as unchanged only when every field compared below is equal.
 */
package com.lorralor.new_android.presentation.training_categories

import androidx.recyclerview.widget.DiffUtil

import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.utils.imageListsTheSame

/**
 * Takes the new list first and the old one second, the order CategoriesAdapter.update passes them
 * in.
 */
class TrainingCategoriesDiffUtilCallback(
    private val newItems: List<TrainingCategoryRealm>,
    private val oldItems: List<TrainingCategoryRealm>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newItems[newItemPosition]
        val oldItem = oldItems[oldItemPosition]
        return newItem.id == oldItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newItems[newItemPosition]
        val oldItem = oldItems[oldItemPosition]

        // A null name or subtitle on the new item makes the contents count as changed even if the
        // old one is also null. Covers are compared per gender with imageListsTheSame, and the
        // edit and publish stamps catch any other server-side change.
        return newItem.id == oldItem.id
                && newItem.name?.isContentTheSame(oldItem.name) ?: false
                && newItem.subtitle?.isContentTheSame(oldItem.subtitle) ?: false
                && newItem.order == oldItem.order
                && newItem.status == oldItem.status
                && newItem.coverFemale imageListsTheSame oldItem.coverFemale
                && newItem.coverMale imageListsTheSame oldItem.coverMale
                && newItem.lastEdited == oldItem.lastEdited
                && newItem.lastPublished == oldItem.lastPublished
    }
}
