/*
 * Gives each RateAppPresenter a new RateAppView$$State that queues its view commands.
 */
package com.lorralor.new_android.presentation.rate_app

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `RateAppPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RateAppView$$State`()
    }
}
