package com.lorralor.new_android.model.base

/**
 * The state of a planned or started workout, stored by name. order is the sort key of the day's
 * workouts (statusOrder): the workout under way comes first, finished ones last.
 */
enum class WorkoutStatus {
    /**
     * fromName matches on constant names, so renaming a constant makes text saved under the old
     * name read back as null.
     */
    IN_PROGRESS {
        override val order: Int = 0
    },
    STARTED {
        override val order: Int = 1
    },
    NOT_STARTED {
        override val order: Int = 2
    },
    PARTIALLY_COMPLETED {
        override val order: Int = 3
    },
    COMPLETED {
        override val order: Int = 4
    };

    /**
     * The orders run from 0 to 4 with no repeats, so sorting by order never ties two statuses.
     */
    abstract val order: Int

    companion object {
        /**
         * Exact, case-sensitive match on the constant name; unknown text yields null instead of
         * the exception valueOf would throw.
         */
        fun fromName(name: String): WorkoutStatus? = values().firstOrNull { it.name == name }
    }
}
