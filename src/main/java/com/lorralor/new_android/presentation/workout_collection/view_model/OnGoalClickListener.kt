/*
 * Callback that delivers the Goal a user picked from a goal row.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

import com.lorralor.new_android.model.base.Goal

interface OnGoalClickListener {
    fun onGoalClick(goal: Goal)
}
