/*
 * Declares the gender screen's view calls on top of BaseView and chooses how Moxy's view state
 * queues each one for replay.
 */
package com.lorralor.new_android.presentation.onboarding.gender

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.presentation.base.BaseView

/**
 * This interface-level strategy applies to every method declared here without its own annotation,
 * which is only setupSelectedGender, so only its latest call is replayed.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface OnboardingGenderView : BaseView {
    fun setupSelectedGender(selectedGender: Gender?, selectedValue: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCustomGenderDialog(gender: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun changeNameBtnCustom(name: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun changeNameBtnNext(name: String)
}
