/*
 * Gives Moxy the view state for InterestingPresenter: a fresh BaseFeedsView$$State on every call,
 * which keeps view commands and replays them to attaching views.
 */
package com.lorralor.new_android.presentation.feed.interesting

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.lorralor.new_android.presentation.feed.base.`BaseFeedsView$$State`

class `InterestingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BaseFeedsView$$State`()
    }
}
