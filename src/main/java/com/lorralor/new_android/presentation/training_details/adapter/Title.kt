/*
 * Parcelable holder of one title string; its parcel code is generated by Parcelize.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class Title(
    val title: String
) : Parcelable
