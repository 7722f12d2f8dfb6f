/*
 * Compares two FeedRealm lists for DiffUtil: rows match by id, and a matched pair counts as
 * unchanged when the new item's isContentTheSame accepts the old one.
 */
package com.lorralor.new_android.presentation.feed

import androidx.recyclerview.widget.DiffUtil
import com.lorralor.new_android.model.db.FeedRealm

class FeedDiffUtilCallback(
    private val oldList: List<FeedRealm>,
    private val newList: List<FeedRealm>
) : DiffUtil.Callback() {
    /**
     * Identity is the id alone, so an item whose other fields changed keeps its row and is only
     * rebound.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return newItem.isContentTheSame(oldItem)
    }

}
