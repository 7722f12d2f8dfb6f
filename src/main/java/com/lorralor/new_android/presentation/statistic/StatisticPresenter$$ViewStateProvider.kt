/*
 * Returns a fresh StatisticView$$State on each getViewState call; nothing is cached or shared
 * between calls.
 */
package com.lorralor.new_android.presentation.statistic

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `StatisticPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StatisticView$$State`()
    }
}
