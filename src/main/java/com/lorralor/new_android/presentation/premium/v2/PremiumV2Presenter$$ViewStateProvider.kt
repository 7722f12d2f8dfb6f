/*
 * Gives the presenter a fresh PremiumV2View$$State, which keeps view commands and replays them to
 * the attached view.
 */
package com.lorralor.new_android.presentation.premium.v2

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PremiumV2Presenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PremiumV2View$$State`()
}
