/*
 * Childless expandable group that carries the equipment text for one header row.
 */
package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class Equipment(
    val equipment: String
) : ExpandableGroup<Parcelable>("", listOf())
