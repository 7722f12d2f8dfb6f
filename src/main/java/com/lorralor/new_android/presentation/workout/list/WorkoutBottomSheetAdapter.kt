/*
 * Adapter for the bottom-sheet list of a planned workout. It builds one flat list of exercise rows
 * and ends it with a blank row. Rows are built once, at construction, from the optional warm-up
 * workout and then the main workout. A row is added only when exerciseProvider finds the
 * exercise's details. Callers move the highlight with setupCurrentItemPosition. That value is
 * offset by one from the row index: row currentItemPosition - 1 is marked current and every row
 * above it is dimmed.
 */
package com.lorralor.new_android.presentation.workout.list

import android.view.ViewGroup
import com.blakit.common.ui.BaseViewHolder
import com.blakit.common.ui.adapter.BaseRecyclerViewAdapter
import com.lorralor.new_android.interfaces.ExerciseProvider
import com.lorralor.new_android.interfaces.OnExerciseSelectionListener
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

class WorkoutBottomSheetAdapter(
    private val workout: PlannedWorkoutRealm,
    private val wormUpWorkout: WorkoutRealm?,
    private val exerciseProvider: ExerciseProvider,
    private val onExerciseSelectionListener: OnExerciseSelectionListener
) : BaseRecyclerViewAdapter<BaseViewHolder>() {

    private val items = mutableListOf<ListItemModel>()
    /**
     * -1 means no row is current. The comparisons against -2 never match a row index, so nothing
     * is marked or dimmed.
     */
    private var currentItemPosition = -1

    init {
        // Filled in init so the list is complete before the first getItemCount call.
        prepareItems()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ListItemModel.getViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        if (item is ListItemModel.ExerciseItem) {
            // Example: with currentItemPosition 3, row 2 gets the current indicator and rows 0 and
            // 1 are dimmed as previous.
            item.bind(holder, isCurrentExercise = position == currentItemPosition - 1, isPreviousExercise = position < currentItemPosition - 1)
        } else {
            item.bind(holder)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun prepareItems() {
        with (items) {
            clear()
            // Warm-up rounds come first, each round's exercises in stored order. An exercise whose
            // getExerciseById lookup returns null gets no row.
            wormUpWorkout?.rounds?.reversed()?.reversed()?.forEach { round ->
                round.exercises.reversed().reversed().forEach { exercise ->
                    exerciseProvider.getExerciseById(exercise.exerciseId)?.let { exerciseInfo ->
                        add(
                            ListItemModel.ExerciseItem(
                                exercise,
                                exerciseInfo,
                                onExerciseSelectionListener
                            )
                        )
                    }
                }
            }
            // Main workout exercises follow the warm-up ones, with the same rule for lookups that
            // return null.
            workout.rounds.reversed().reversed().forEach { round ->
                round.exercises.reversed().reversed().forEach { exercise ->
                    exerciseProvider.getExerciseById(exercise.exerciseId)?.let { exerciseInfo ->
                        add(
                            ListItemModel.ExerciseItem(
                                exercise,
                                exerciseInfo,
                                onExerciseSelectionListener
                            )
                        )
                    }
                }
            }
            // The blank row is always last, even when no exercise rows were added.
            add(ListItemModel.LastItem())
        }
    }

    fun setupCurrentItemPosition(position: Int) {
        currentItemPosition = position
        // Every row's current or previous flag depends on this value, so all rows are rebound.
        notifyDataSetChanged()
    }
}
