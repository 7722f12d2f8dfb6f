/*
 * Five workout ratings, each with a title resource and a level from 1 to 5 that is one more than
 * its ordinal, so RATING_3 has level 3 and ordinal 2.
 */
package com.lorralor.new_android.model.base

import com.lorralor.new_android.R

enum class WorkoutRating {
    RATING_1 {
        override val titleResId = R.string.workout_rating_title_1
        override val level = 1
    },
    RATING_2 {
        override val titleResId = R.string.workout_rating_title_2
        override val level = 2
    },
    RATING_3 {
        override val titleResId = R.string.workout_rating_title_3
        override val level = 3
    },
    RATING_4 {
        override val titleResId = R.string.workout_rating_title_4
        override val level = 4
    },
    RATING_5 {
        override val titleResId = R.string.workout_rating_title_5
        override val level = 5
    };

    abstract val titleResId: Int
    abstract val level: Int
}
