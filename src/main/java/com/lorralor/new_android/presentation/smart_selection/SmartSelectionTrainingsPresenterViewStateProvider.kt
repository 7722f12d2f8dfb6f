/*
 * Gives the MVP library the view-state object for this presenter, a new
 * `SmartSelectionTrainingsView$$State` on each call.
 */
package com.lorralor.new_android.presentation.smart_selection

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SmartSelectionTrainingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SmartSelectionTrainingsView$$State`()
    }
}
