/*
 * Gives the presenter its view state, a new OnboardingFinalDetailsView$$State on each call,
 * through which viewState commands reach the view.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `OnboardingFinalDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OnboardingFinalDetailsView$$State`()
    }
}
