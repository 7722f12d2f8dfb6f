/*
 * Forwards a click to the action handler's onSkipPauseClick, then logs it under the label "Skip
 * relaxation".
 */
package com.lorralor.new_android.presentation.workout.holders

import android.view.View

import com.lorralor.new_android.App
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler

internal class SkipRelaxationClickListener(
    private val actionHandler: WorkoutItemActionsHandler
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        actionHandler.onSkipPauseClick()
        // Logged after the handler call, so an exception thrown there skips this log.
        App.analytics.logButtonClick("Skip relaxation")
    }

}
