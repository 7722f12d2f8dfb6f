/*
 * Returns a new RelaxDayView$$State as the view state on every call to getViewState.
 */
package com.lorralor.new_android.presentation.relax_day

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `RelaxDayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RelaxDayView$$State`()
}
