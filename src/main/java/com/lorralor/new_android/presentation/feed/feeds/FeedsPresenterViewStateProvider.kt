/*
 * Gives Moxy the view state for FeedsPresenter: a new BaseFeedsView$$State on each call, which
 * records view commands and replays them when a view attaches.
 */
package com.lorralor.new_android.presentation.feed.feeds

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.lorralor.new_android.presentation.feed.base.`BaseFeedsView$$State`

class `FeedsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BaseFeedsView$$State`()
    }
}
