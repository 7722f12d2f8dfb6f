/*
 * Maps each workout location to a drawable icon and a string title resource, and turns the title
 * into text through the application context.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class WorkoutLocation {

    HOME {

        override val iconResId = R.drawable.ic_uikit_location_home

        override val titleResId = R.string.label_home

    },
    GYM {

        override val iconResId = R.drawable.ic_uikit_location_gym

        override val titleResId = R.string.label_gym

    },
    OUTDOOR {

        override val iconResId = R.drawable.ic_uikit_location_outside

        override val titleResId = R.string.label_outdoor

    };

    abstract val titleResId: Int

    abstract val iconResId: Int

    /**
     * The title is looked up on every call rather than cached, so App.appContext must be ready
     * before any location is printed or shown.
     */
    override fun toString(): String {
        return App.appContext.getString(titleResId)
    }

    companion object {
        /**
         * Compares against the constant name exactly: "GYM" matches, while "gym" or any unknown
         * text gives null.
         */
        fun getByName(name: String): WorkoutLocation? {
            return values().firstOrNull { it.name == name }
        }
    }
}
