/*
 * Three repeat periods for a training, each carrying a title resource and a pause length in hours.
 */
package com.lorralor.new_android.model.base

import com.lorralor.new_android.R

enum class TrainingRepeatPeriod {
    EACH_DAY {
        override val titleResId = R.string.training_repeat_period_each_day
        override val pauseHours = 24 - 8L
    },
    TWO_DAYS {
        override val titleResId = R.string.training_repeat_period_two_days
        // For example, two days gives 2 * 24 - 8 = 40 hours, one day gives 16, and a week gives
        // 160.
        override val pauseHours = 2 * 24 - 8L
    },
    EACH_WEEK {
        override val titleResId = R.string.training_repeat_period_each_week
        override val pauseHours = 7 * 24 - 8L
    };

    abstract val titleResId: Int

    // Pause before the next repeat: the period in hours less eight hours
    abstract val pauseHours: Long
}
