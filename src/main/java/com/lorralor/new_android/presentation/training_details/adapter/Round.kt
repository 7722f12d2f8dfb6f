/*
 * Parcelable child item for a round heading; the adapter tells it from Exercise by its type.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Round(
    val title: String
) : Parcelable
