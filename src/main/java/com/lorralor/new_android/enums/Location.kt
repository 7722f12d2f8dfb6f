/*
 * Workout locations, each pairing a fixed exercise tag id string with a cover drawable and a title
 * resource; toString gives the localized title through App.instance.
 */
package com.lorralor.new_android.enums

import com.lorralor.new_android.App
import com.lorralor.new_android.R

enum class Location {
    GYM {
        // Each exerciseTagId is a distinct literal that this enum only stores and never parses, so
        // edit one only together with whatever it must match.
        override val exerciseTagId: String = "1f5a1368-5e5f-4241-9365-69e356970187"
        override val iconResId: Int = R.drawable.location_cover_gym
        override val titleResId: Int = R.string.label_gym
    },
    HOME {
        override val exerciseTagId: String = "dc072d38-db05-42ce-926e-9b3bb3e9de37"
        override val iconResId: Int = R.drawable.location_cover_home
        override val titleResId: Int = R.string.label_home
    },
    OUTDOOR {
        override val exerciseTagId: String = "becd8940-6437-46fd-bec9-db1a60ad95b3"
        override val iconResId: Int = R.drawable.location_cover_outdoor
        override val titleResId: Int = R.string.label_outdoor
    };

    abstract val exerciseTagId: String
    abstract val iconResId: Int
    abstract val titleResId: Int

    override fun toString(): String {
        return App.instance.getString(titleResId)
    }
}
