/*
 * Gives Moxy the view-state object for WorkoutFinishPresenter, creating a new
 * WorkoutFinishView$$State on each call.
 */
package com.lorralor.new_android.presentation.workout_finish

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutFinishPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `WorkoutFinishView$$State`()
    }
}
