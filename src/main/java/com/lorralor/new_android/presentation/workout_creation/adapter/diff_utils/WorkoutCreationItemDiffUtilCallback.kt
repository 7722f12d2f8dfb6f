/*
 * Tells DiffUtil how two snapshots of the workout creation list differ, so the adapter can update
 * only the rows that changed.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.diff_utils

import androidx.recyclerview.widget.DiffUtil
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationItem

class WorkoutCreationItemDiffUtilCallback(
    private val oldList: List<WorkoutCreationItem>,
    private val newList: List<WorkoutCreationItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Identity needs both the same concrete class name and the same id, so a round and an
        // exercise that share an id still count as different rows.
        return oldItem::class.java.simpleName == newItem::class.java.simpleName
                && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.areContentsTheSame(newItem)
    }

}
