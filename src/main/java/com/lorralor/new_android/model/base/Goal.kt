/*
 * Three training goals, each pairing a title string resource with a collection title resource.
 * toString returns the goal's title text, read through App.appContext on every call, so a goal
 * printed or shown in a list displays that text instead of its constant name.
 */
package com.lorralor.new_android.model.base

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class Goal {
    LOOSE_WEIGHT {
        override val titleResId = R.string.goal_lose_weight
        override val collectionTitleResId = R.string.workout_collection_goal_weight_lose
    },
    GAIN_MUSCLES {
        override val titleResId = R.string.goal_build_muscle
        override val collectionTitleResId = R.string.workout_collection_goal_muscles
    },
    GET_FIT {
        override val titleResId = R.string.goal_stay_in_shape
        override val collectionTitleResId = R.string.workout_collection_goal_to_be_fit
    };

    override fun toString(): String = App.appContext.getString(titleResId)

    abstract val titleResId: Int
    abstract val collectionTitleResId: Int
}
