package com.lorralor.new_android.presentation.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies the SplashView$$State that queues the splash presenter's commands until the view
 * attaches.
 */
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new state that starts with no recorded commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `SplashView$$State`()
}
