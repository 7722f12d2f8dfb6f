/*
 * Contract for the timer view. It can be shown or hidden, bound to a pause or timed-exercise
 * model, then updated with current and total time.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel

interface ITimerViewDelegate {
    fun showTimer()
    fun hideTimer()
    fun bindPauseTimer(model: WorkoutItemModel.PauseViewModel)
    fun bindTimeExerciseTimer(model: WorkoutItemModel.TimeExerciseModel)
    fun updateExerciseTimer(time: Long, totalTime: Long)
    fun updatePauseTimer(time: Long, totalTime: Long)
}
