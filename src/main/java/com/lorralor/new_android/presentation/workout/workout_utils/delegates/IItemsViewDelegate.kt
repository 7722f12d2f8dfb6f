/*
 * Contract for a view that lists workout items. The items are set up as a list, then addressed by
 * index, with separate ticks for countdown, exercise and pause timers.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel

interface IItemsViewDelegate {

    fun setupItems(items: List<WorkoutItemModel>)

    fun showItem(index: Int)

    fun startItem(index: Int)

    fun onCountdownTimeTick(millisUntilFinished: Long, stepIndex: Int)

    fun onTimeTick(millisUntilFinished: Long, stepIndex: Int)

    fun onPauseTimeTick(millisUntilFinished: Long, stepIndex: Int)

}
