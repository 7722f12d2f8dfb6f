/*
 * Lets child screens ask the host to open the workouts or statistic tab.
 */
package com.lorralor.new_android.presentation.main

interface MainScreensRouter {
    fun openWorkoutCollectionScreenRequest()

    fun openStatisticScreenRequest()
}
