/*
 * Returns a new FeedFilterView$$State each time the MVP library asks for this presenter's view
 * state.
 */
package com.lorralor.new_android.presentation.feed_filter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FeedFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `FeedFilterView$$State`()
}
