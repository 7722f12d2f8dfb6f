/*
 * Holds one location tile's id, visible title and drawable cover resource.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.locations

import androidx.annotation.DrawableRes

data class Location(
    val id: String,
    val title: String,
    @DrawableRes val coverId: Int
)
