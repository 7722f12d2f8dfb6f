/*
 * Implements the items-view contract by passing every call straight to one WorkoutItemsContainer.
 * Arguments go through unchanged, and the delegate keeps no state of its own.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.workout_process_view.WorkoutItemsContainer

class ItemsViewDelegate(
    private val workoutItemsContainer: WorkoutItemsContainer
) : IItemsViewDelegate {

    override fun setupItems(items: List<WorkoutItemModel>) {
        workoutItemsContainer.setupItems(items)
    }

    override fun showItem(index: Int) {
        workoutItemsContainer.showItem(index)
    }

    override fun startItem(index: Int) {
        workoutItemsContainer.startItem(index)
    }

    /**
     * Each tick forwards the remaining milliseconds together with the step index, so the container
     * also receives which item the time belongs to.
     */
    override fun onCountdownTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        workoutItemsContainer.onCountdownTimeTick(millisUntilFinished, stepIndex)
    }

    override fun onTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        workoutItemsContainer.onTimeTick(millisUntilFinished, stepIndex)
    }

    override fun onPauseTimeTick(millisUntilFinished: Long, stepIndex: Int) {
        workoutItemsContainer.onPauseTimeTick(millisUntilFinished, stepIndex)
    }
}
