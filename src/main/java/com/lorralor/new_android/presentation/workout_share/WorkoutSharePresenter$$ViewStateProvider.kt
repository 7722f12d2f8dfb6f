/*
 * Supplies WorkoutSharePresenter's view state: each getViewState call builds a new
 * WorkoutShareView$$State, which records and replays view commands.
 */
package com.lorralor.new_android.presentation.workout_share

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutSharePresenter$$ViewStateProvider` : ViewStateProvider()
{
    override fun getViewState(): MvpViewState<out MvpView>
    {
        return `WorkoutShareView$$State`()
    }
}
