/*
 * Adds setupSelectedAge to the calls inherited from BaseView; its strategy keeps only the latest
 * age queued for replay to views.
 */
package com.lorralor.new_android.presentation.onboarding.age

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface OnboardingAgeView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedAge(selectedAge: Int)
}
