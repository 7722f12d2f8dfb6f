/*
 * Lists three workout ratings whose text form is a string resource, looked up through the
 * application context on each toString call.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class WorkoutRating {

    EASY {
        override val titleResId = R.string.label_to_easy
    },
    GOOD {
        override val titleResId = R.string.label_good
    },

    DIFFICULT {
        override val titleResId = R.string.label_to_difficult
    };

    protected abstract val titleResId: Int

    override fun toString(): String {
        return App.appContext.getString(titleResId)
    }
}
