/*
 * Owns the workout location choice, starting at HOME. After each tap it sets the field, logs an
 * analytics event with the enum name, then pushes the value to the view state, so the view state
 * always holds the latest choice for any view that attaches.
 */
package com.lorralor.new_android.presentation.workout_finish.location

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.WorkoutLocation
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.utils.withString

@InjectViewState
class WorkoutFinishLocationPresenter : BasePresenter<WorkoutFinishLocationView>() {

    private var selectedLocation: WorkoutLocation = WorkoutLocation.HOME

    /**
     * Runs before any view is attached; the view state queues the call, so the first attached
     * fragment opens with HOME highlighted.
     */
    init {
        viewState.setupSelectedLocation(selectedLocation)
        App.analytics.logScreen("Workout completed location screen")
    }

    fun onHomeSelected() {
        selectedLocation = WorkoutLocation.HOME
        App.analytics.logEvent("Workout completed location selected", Bundle()
                .withString("location", selectedLocation.name))
        viewState.setupSelectedLocation(selectedLocation)
    }

    fun onGymSelected() {
        selectedLocation = WorkoutLocation.GYM
        App.analytics.logEvent("Workout completed location selected", Bundle()
                .withString("location", selectedLocation.name))
        viewState.setupSelectedLocation(selectedLocation)
    }

    fun onOutsideSelected() {
        selectedLocation = WorkoutLocation.OUTDOOR
        App.analytics.logEvent("Workout completed location selected", Bundle()
                .withString("location", selectedLocation.name))
        viewState.setupSelectedLocation(selectedLocation)
    }
}
