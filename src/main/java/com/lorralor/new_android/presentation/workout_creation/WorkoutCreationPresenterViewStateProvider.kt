/*
 * Supplies the MVP framework with a new WorkoutCreationView$$State as the view state for
 * WorkoutCreationPresenter.
 */
package com.lorralor.new_android.presentation.workout_creation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutCreationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WorkoutCreationView$$State`()
    }
}
