/*
 * Supplies the presenter's view state, creating a new PremiumV3View$$State on each call.
 */
package com.lorralor.new_android.presentation.premium.v3

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PremiumV3Presenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> =
      `PremiumV3View$$State`()
}
