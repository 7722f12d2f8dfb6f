/*
 * Callback through which a row reports the PlannedWorkoutRealm the user selected.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

interface PlannedWorkoutSelectedListener {
    fun onPlannedWorkoutSelected(plannedWorkout: PlannedWorkoutRealm)
}
