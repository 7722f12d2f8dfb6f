/*
 * Defines the onboarding screen's view contract on top of BaseView for the Moxy MVP library. Each
 * annotation sets replay in OnboardingView$$State: the two setup calls keep their newest value for
 * views that attach later, and the Next-button calls run once.
 */
package com.lorralor.new_android.presentation.onboarding

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface OnboardingView : BaseView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupStates(values: Array<OnboardingPresenter.Companion.State>)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupState(state: OnboardingPresenter.Companion.State)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun changeNameBtnNext(name: String)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun setEnableButtonNext(enable: Boolean)
}
