/*
 * Callback reporting which completed workout the user tapped, by its id.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

interface CompletedWorkoutListener {

    fun onCompletedWorkoutSelected(completedWorkoutId: String)

}
