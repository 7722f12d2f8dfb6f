package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm

interface PlannedWorkoutRelaxTimeProvider {
    /**
     * Non-null return, unlike the added-program variant, which may return null.
     */
    fun getRelaxTime(plannedWorkout: PlannedWorkoutRealm): String
}
