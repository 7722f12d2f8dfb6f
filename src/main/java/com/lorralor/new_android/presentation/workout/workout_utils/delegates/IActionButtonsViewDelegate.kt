/*
 * Contract for showing the workout's action buttons for each kind of step: timed exercise, reps,
 * distance, pause or warm-up. Each method takes the callbacks its buttons run.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

interface IActionButtonsViewDelegate {

    fun showTimeExerciseStartButton(startAction: () -> Unit)
    
    fun showTimeExerciseSkipButton(
        pauseAction: () -> Unit,
        resumeAction: () -> Unit,
        skipAction: () -> Unit
    )
    
    fun showRepsExerciseControls(doneAction: () -> Unit, triedAction: () -> Unit)
    
    fun showDistanceExerciseControls(doneAction: () -> Unit, triedAction: () -> Unit)
    
    fun showPauseControls(skipAction: () -> Unit)
    
    fun showSkipWarmUpButton(skipWarmUpAction: () -> Unit)

}
