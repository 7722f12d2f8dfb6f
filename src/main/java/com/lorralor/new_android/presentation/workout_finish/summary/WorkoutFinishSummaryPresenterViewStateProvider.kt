/*
 * Provides the presenter's view state by returning a new WorkoutFinishSummaryView$$State on each
 * getViewState call.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `WorkoutFinishSummaryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WorkoutFinishSummaryView$$State`()
    }
}
