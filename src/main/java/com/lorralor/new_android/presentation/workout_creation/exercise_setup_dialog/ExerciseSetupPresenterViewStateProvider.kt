/*
 * Provides the view state for ExerciseSetupPresenter, which records commands sent to the view.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its class name
class `ExerciseSetupPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new state instance on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ExerciseSetupView$$State`()
    }
}
