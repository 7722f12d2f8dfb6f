/*
 * Gives Moxy the view-state object that records and replays TrainingsFilterView commands.
 */
package com.lorralor.new_android.presentation.trainings_filter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy looks this class up by name
class `TrainingsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Creates a new state object on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrainingsFilterView$$State`()
    }

}
