/*
 * Flattens a list of rounds into RecyclerView rows: each round header is followed by its
 * exercises, and an optional description header can sit at position 0. The row list is built once
 * in the constructor. View types are layout ids. WorkoutPreviewModel.CellType maps each row's
 * class to a view type, and maps each view type back to a holder factory and binder. Because of
 * this, getItemViewType, getItemCount and onBindViewHolder must all apply the same header offset.
 */
package com.lorralor.new_android.presentation.workout_preview.list

import android.view.ViewGroup
import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.R
import com.lorralor.new_android.interfaces.ExerciseListener
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.presentation.training_details.view_holder.ProgramDetailsDescriptionViewHolder
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewModel.CellType
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewModel.ExerciseViewModel
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewModel.RoundViewModel

class WorkoutPreviewAdapter(private val addedProgramId: String?,
                            private val enabledWarmUp: (String) -> Boolean,
                            private val onWarmUpStateChanged: (Boolean) -> Unit,
                            private val rounds: List<RoundRealm>,
                            private val description: LocalizedTextRealm?,
                            private val needDescription: Boolean,
                            private val exerciseProvider: ExerciseProvider,
                            private val exerciseListener: ExerciseListener) :
        BaseRecyclerViewAdapter<BaseViewHolder>() {

    /**
     * Holds the flat rows in display order, as RoundViewModel and ExerciseViewModel instances. The
     * description header is not in this list, so the list index is the adapter position minus
     * increaser().
     */
    private val items = mutableListOf<Any>()

    init {
        prepareItems()
    }

    /**
     * Each round is added before its own exercises. An exercise is dropped when it is null or the
     * provider finds no ExerciseRealm for its id, so a round can appear with no exercise rows.
     * Example: rounds with three and one resolvable exercises give six items.
     */
    private fun prepareItems() {
        items.clear()
        rounds.forEachIndexed { index, round ->
            items.add(RoundViewModel(round, index, rounds.size))
            round.exercises.forEach { exercise ->
                val exerciseInfo = exercise?.let { exerciseProvider.getExerciseById(it.exerciseId) }
                if (exerciseInfo != null)
                    items.add(ExerciseViewModel(exercise, exerciseInfo, exerciseListener))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // With the header, position 0 never reads items and every other position shifts down
            // by one. For example, position 3 reads items[2].
            position == 0 && needDescription -> R.layout.list_item_program_details_description
            else -> CellType[items[position - increaser()]].viewType()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.list_item_program_details_description -> ProgramDetailsDescriptionViewHolder(buildView(parent, viewType))
            else -> CellType[viewType].holder(parent)
        }
    }

    override fun getItemCount(): Int {
        // Example: six items plus the description header give seven rows.
        return items.size + increaser()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.list_item_program_details_description -> (holder as ProgramDetailsDescriptionViewHolder).bind(description)
            else -> CellType[items[position - increaser()]].bind(holder, items[position - increaser()])
        }
    }

    // Offset for the optional description header at position 0.
    private fun increaser() = if (needDescription) 1 else 0

}
