/*
 * Tells RecyclerView's DiffUtil how two ProgramRealm lists differ. Items are matched by id, and
 * matched pairs are compared with isContentTheSame to decide whether a row needs rebinding.
 */
package com.lorralor.new_android.utils

import androidx.recyclerview.widget.DiffUtil
import com.lorralor.new_android.model.db.ProgramRealm

class ProgramDiffUtilCallback(
    private val oldList: List<ProgramRealm>, private val newList: List<ProgramRealm>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldId = oldList[oldItemPosition].id
        val newId = newList[newItemPosition].id
        return oldId == newId
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldContent = oldList[oldItemPosition]
        val newContent = newList[newItemPosition]
        // Called only for pairs already matched by id; returning false makes DiffUtil report a
        // change for that row.
        return newContent.isContentTheSame(oldContent)
    }
}
