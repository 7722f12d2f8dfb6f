/*
 * Holds one calendar day and whether any workout falls on it.
 */
package com.lorralor.new_android.presentation.statistic.dates

import java.util.Calendar

data class DateViewModel(
    val date: Calendar,
    val hasWorkouts: Boolean = false
)
