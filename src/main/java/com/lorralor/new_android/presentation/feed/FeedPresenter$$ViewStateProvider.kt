package com.lorralor.new_android.presentation.feed

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this class by its generated name, so the name must stay as is.
open class `FeedPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each presenter gets a fresh state object that buffers commands until a view attaches.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `FeedView$$State`()
}
