/*
 * Gives the MVP library a new OnboardingGenderView$$State each time it asks for this presenter's
 * view state.
 */
package com.lorralor.new_android.presentation.onboarding.gender

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `OnboardingGenderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OnboardingGenderView$$State`()
    }
}
