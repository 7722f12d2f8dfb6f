/*
 * Gives Moxy the view-state object for SearchScreenView that SearchScreenPresenter uses as its
 * viewState.
 */
package com.lorralor.new_android.presentation.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SearchScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchScreenView$$State`()
    }
}
