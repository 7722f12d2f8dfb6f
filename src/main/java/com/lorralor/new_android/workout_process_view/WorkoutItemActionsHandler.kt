/*
 * Callbacks for a workout item's controls: start, pause, resume, the skip actions, done and tried.
 */
package com.lorralor.new_android.workout_process_view

interface WorkoutItemActionsHandler {

    fun onStartClick()

    fun onPauseClick()

    fun onResumeClick()

    fun onSkipPauseClick()

    fun onSkipClick()

    fun onDoneClick()

    fun onSkipWarmUpClick()

    fun onTriedClick()
}
