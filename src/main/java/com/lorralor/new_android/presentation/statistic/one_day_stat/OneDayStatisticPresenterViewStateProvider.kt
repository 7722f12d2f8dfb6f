/*
 * Gives the MVP library the view-state object for OneDayStatisticPresenter, a new instance on
 * every call.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `OneDayStatisticPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OneDayStatisticView$$State`()
    }
}
