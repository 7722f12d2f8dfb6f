/*
 * Holds a pause item whose layout is named by LAYOUT, and its bind leaves the view and handler
 * untouched.
 */
package com.lorralor.new_android.presentation.workout.holders

import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel
import com.lorralor.new_android.workout_process_view.WorkoutItemActionsHandler

class PauseHolder : BaseWorkoutItemHolder() {

    fun bind(pause: WorkoutItemModel.PauseViewModel, itemView: View, actionHandler: WorkoutItemActionsHandler) {
        // A pause item has nothing to bind.
    }

    companion object {
        /**
         * A compile-time constant, so callers can choose this layout without an instance.
         */
        const val LAYOUT: Int = R.layout.fragment_workout_pause
    }
}
