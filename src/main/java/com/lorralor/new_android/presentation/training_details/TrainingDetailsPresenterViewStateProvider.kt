/*
 * Supplies the presenter's view state by returning a new TrainingDetailsView state object, which
 * records commands for the view, on each call.
 */
package com.lorralor.new_android.presentation.training_details

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TrainingDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrainingDetailsView$$State`()
    }
}
