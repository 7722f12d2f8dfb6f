/*
 * View holder for the workout-in-progress info row; its LAYOUT id is also the view type that
 * ListItemModel.getViewHolder matches to build it.
 */
package com.lorralor.new_android.presentation.workout.list

import android.view.View
import com.blakit.common.ui.BaseViewHolder
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

class CurrentExercicseControlsViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(workout: PlannedWorkoutRealm) {
    }

    companion object {
        const val LAYOUT = R.layout.layout_workout_in_progress_info
    }
}
