/*
 * Supplies the presenter's view state: each call returns a new WorkoutFinishLocationViewState that
 * buffers commands for the location view.
 */
package com.lorralor.new_android.presentation.workout_finish.location

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutFinishLocationPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return WorkoutFinishLocationViewState()
    }
}
