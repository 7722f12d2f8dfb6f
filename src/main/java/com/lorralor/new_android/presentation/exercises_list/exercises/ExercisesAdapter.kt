/*
 * Shows live Realm exercise results as a list and binds each row with a shared ExerciseListener
 * and the favorite flag read from FavoritesProvider at bind time. The adapter stores no favorites
 * itself, so after one changes, updateExerciseInFavorites rebinds that row to re-read the
 * provider.
 */
package com.lorralor.new_android.presentation.exercises_list.exercises

import android.view.ViewGroup
import com.blakit.common.ui.adapter.BaseRealmRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ExerciseRealm
import io.realm.RealmResults

class ExercisesAdapter(
    private val exercises: RealmResults<ExerciseRealm>,
    private val favoritesProvider: FavoritesProvider,
    private val exerciseListener: ExerciseListener
) : BaseRealmRecyclerViewAdapter<ExerciseRealm, ExerciseViewHolder>(exercises) {

    override fun getItemViewType(position: Int): Int {
        return R.layout.list_item_exercise
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder {
        val view = buildView(parent, viewType)
        return ExerciseViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        // A null item leaves the holder unbound.
        getItem(position)?.let { exercise ->
            holder.bind(exercise = exercise, isFavorite = favoritesProvider.isFavorite(exercise.id), listener = exerciseListener)
        }
    }

    /**
     * Searches the adapter's current data; if the id is absent, -1 is passed to notifyItemChanged.
     */
    fun updateExerciseInFavorites(exerciseId: String) {
        var updatedPosition = -1
        for ((index, exercise) in data.orEmpty().withIndex()) {
            if (exercise.id == exerciseId) {
                updatedPosition = index
                break
            }
        }

        notifyItemChanged(updatedPosition)
    }
}
