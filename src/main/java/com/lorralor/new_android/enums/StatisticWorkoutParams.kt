/*
 * Workout statistics with protected title and unit resources; callers get text only through
 * toString for the title and unit() for the lowercased unit label.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class StatisticWorkoutParams {
    CALORIES {
        override val titleResId: Int = R.string.label_calories
        override val unitResId: Int = R.string.label_calories_short
    },
    TIME {
        override val titleResId: Int = R.string.label_time
        override val unitResId: Int = R.string.label_short_minutes
    },
    REPS {
        override val titleResId: Int = R.string.label_reps
        // REPS reuses its title resource as the unit, so unit() is the lowercased title.
        override val unitResId: Int = R.string.label_reps
    },
    DISTANCE {
        override val titleResId: Int = R.string.label_distance
        // The unit is fixed to label_km; nothing here consults MeasureSystem.
        override val unitResId: Int = R.string.label_km
    };

    protected abstract val titleResId: Int
    protected abstract val unitResId: Int

    fun unit(): String {
        return App.appContext.getString(unitResId).toLowerCase()
    }

    override fun toString(): String {
        return App.appContext.getString(titleResId)
    }
}
