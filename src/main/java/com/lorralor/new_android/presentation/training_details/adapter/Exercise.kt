/*
 * Parcelable child item of a day group that holds one exercise title.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Exercise(
    val title: String
) : Parcelable
