/*
 * Gives Moxy a new PremiumV1View$$State on each call; it records view commands and replays them to
 * attached views.
 */
package com.lorralor.new_android.presentation.premium.v1

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PremiumV1Presenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PremiumV1View$$State`()
    }
}
