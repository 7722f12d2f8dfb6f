/*
 * Returns a new OnboardingAgeView$$State on each call; that object records the presenter's view
 * calls and forwards them.
 */
package com.lorralor.new_android.presentation.onboarding.age

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `OnboardingAgePresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return `OnboardingAgeView$$State`()
	}
}
