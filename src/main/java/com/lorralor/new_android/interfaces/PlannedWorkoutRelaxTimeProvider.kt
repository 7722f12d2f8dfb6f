package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

interface PlannedWorkoutRelaxTimeProvider {
    /**
     * Null once the pause after the previous workout is over.
     */
    fun getRelaxTime(plannedWorkout: PlannedWorkoutRealm): String?
}
