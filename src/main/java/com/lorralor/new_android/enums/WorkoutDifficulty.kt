/*
 * Five difficulty steps numbered 1 to 5, each with title and description resources; getByOrder
 * maps a number back to a step and toString prints the number, not a title.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.R

enum class WorkoutDifficulty {
    ONE {
        // Here order is one-based, unlike the zero-based order in LevelOfTraining, so it equals
        // the ordinal plus one.
        override val order: Int = 1
        override val titleResId: Int = R.string.workout_difficulty_title_one
        override val descriptionResId: Int = R.string.workout_difficulty_desc_one
    },
    TWO {
        override val order: Int = 2
        override val titleResId: Int = R.string.workout_difficulty_title_two
        override val descriptionResId: Int = R.string.workout_difficulty_desc_two
    },
    THREE {
        override val order: Int = 3
        override val titleResId: Int = R.string.workout_difficulty_title_three
        override val descriptionResId: Int = R.string.workout_difficulty_desc_three
    },
    FOUR {
        override val order: Int = 4
        override val titleResId: Int = R.string.workout_difficulty_title_four
        override val descriptionResId: Int = R.string.workout_difficulty_desc_four
    },
    FIVE {
        override val order: Int = 5
        override val titleResId: Int = R.string.workout_difficulty_title_five
        override val descriptionResId: Int = R.string.workout_difficulty_desc_five
    };

    abstract val order: Int
    abstract val titleResId: Int
    abstract val descriptionResId: Int

    companion object {
        /**
         * Linear search: 3 gives THREE, while 0 or 6 gives null, so callers must handle the
         * missing case.
         */
        fun getByOrder(order: Int): WorkoutDifficulty? =
            values().firstOrNull { it.order == order }
    }

    /**
     * Returns "4" for FOUR, so UI that shows the enum directly shows digits.
     */
    override fun toString(): String {
        return order.toString()
    }
}
