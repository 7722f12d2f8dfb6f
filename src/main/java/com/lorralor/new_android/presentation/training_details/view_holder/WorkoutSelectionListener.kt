/*
 * Callback through which a row reports the WorkoutRealm the user selected.
 */
package com.lorralor.new_android.presentation.training_details.view_holder

import com.lorralor.new_android.model.db.WorkoutRealm

interface WorkoutSelectionListener {
    fun onWorkoutSelected(workout: WorkoutRealm)
}
