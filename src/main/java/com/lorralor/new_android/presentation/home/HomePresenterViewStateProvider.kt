/*
 * Gives Moxy a new HomeView$$State, the view state that queues HomeView commands for
 * HomePresenter.
 */
package com.lorralor.new_android.presentation.home

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `HomeView$$State`()
}
