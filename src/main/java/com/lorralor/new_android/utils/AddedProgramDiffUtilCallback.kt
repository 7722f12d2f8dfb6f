/*
 * Tells RecyclerView's DiffUtil how two AddedProgramRealm list snapshots differ: items are paired
 * by id, and a paired item counts as unchanged when isContentTheSame says so.
 */
package com.lorralor.new_android.utils

import androidx.recyclerview.widget.DiffUtil
import com.lorralor.new_android.model.db.AddedProgramRealm

class AddedProgramDiffUtilCallback(
    private val oldList: List<AddedProgramRealm>,
    private val newList: List<AddedProgramRealm>
) :
    DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.id == new.id
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // DiffUtil calls this only for pairs already matched by id, with the new item as receiver
        // and the old as argument.
        return new.isContentTheSame(old)
    }
}
