package com.lorralor.new_android.presentation.other

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Gives Moxy a new OtherView$$State on each call, which records and replays OtherPresenter's view
 * commands.
 */
class `OtherPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OtherView$$State`()
    }
}
