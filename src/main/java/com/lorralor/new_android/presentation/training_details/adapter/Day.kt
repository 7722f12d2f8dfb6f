package com.lorralor.new_android.presentation.training_details.adapter

import android.os.Parcelable
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

/**
 * One day of a program in the preview list: its title ("Day 2") and, as children, the day's
 * Round markers and Exercise rows in order. It expands to show them.
 */
class Day(
    title: String,
    items: List<Parcelable>
) : ExpandableGroup<Parcelable>(title, items)
