/*
 * Tells DiffUtil how to match exercises between the old and new search result lists;
 * SearchResultsAdapter.updateItems builds one and DiffUtil.calculateDiff calls these methods by
 * position.
 */
package com.lorralor.new_android.presentation.exercises_list.search

import androidx.recyclerview.widget.DiffUtil

import com.lorralor.new_android.model.db.ExerciseRealm

class ExercisesDiffUtilCallback(
    private val oldList: List<ExerciseRealm>,
    private val newList: List<ExerciseRealm>
) : DiffUtil.Callback() {

    /**
     * Two rows count as the same exercise when their ids are equal, whatever their other fields
     * hold.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldExercise = oldList[oldItemPosition]
        val newExercise = newList[newItemPosition]
        return oldExercise.id == newExercise.id
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldExercise = oldList[oldItemPosition]
        val newExercise = newList[newItemPosition]
        return oldExercise.id == newExercise.id
    }

}
