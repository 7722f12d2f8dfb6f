/*
 * Gives Moxy the view-state type for FeedDetailsPresenter: each getViewState call returns a new
 * FeedDetailsView$$State.
 */
package com.lorralor.new_android.presentation.feed_details

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FeedDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FeedDetailsView$$State`()
    }
}
