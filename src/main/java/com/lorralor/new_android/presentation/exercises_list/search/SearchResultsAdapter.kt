/*
 * Shows exercise search results, binding each exercise with its favourite flag from
 * FavoritesProvider and the shared ExerciseListener. New lists arrive through updateItems, which
 * diffs them against the current list. A favourite toggle goes through updateExerciseInFavorites,
 * which rebinds one row so its flag is read again.
 */
package com.lorralor.new_android.presentation.exercises_list.search

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.presentation.exercises_list.exercises.ExerciseListener
import com.lorralor.new_android.presentation.exercises_list.exercises.ExerciseViewHolder
import com.lorralor.new_android.presentation.exercises_list.exercises.FavoritesProvider

class SearchResultsAdapter(
    private var items: List<ExerciseRealm>,
    private var favoritesProvider: FavoritesProvider,
    private val exerciseListener: ExerciseListener
) : BaseRecyclerViewAdapter<ExerciseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder {
        val view = parent.buildView(viewType)
        return ExerciseViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        val exercise = items[position]
        val favorite = favoritesProvider.isFavorite(exercise.id)
        holder.bind(exercise, favorite, exerciseListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every row uses one layout, and its resource id is the viewType that onCreateViewHolder
     * passes to buildView.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_exercise
    }

    fun updateExerciseInFavorites(exerciseId: String) {
        // indexOfFirst gives -1 when no shown exercise has the id, so nothing is redrawn; only the
        // first match is refreshed.
        val positionToUpdate = items.indexOfFirst { it.id == exerciseId }
        if (positionToUpdate != -1) {
            notifyItemChanged(positionToUpdate)
        }
    }

    fun updateItems(items: List<ExerciseRealm>) {
        val diffCallback = ExercisesDiffUtilCallback(this.items, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The diff is computed against the old list first, and items is swapped before dispatching
        // so that rebound rows read the new list.
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }

}
