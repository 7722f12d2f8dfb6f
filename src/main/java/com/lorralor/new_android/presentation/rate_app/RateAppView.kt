/*
 * Declares the rate-app screen's view commands, each tagged with the Moxy strategy that decides
 * whether a command runs once or is kept for views that attach later.
 */
package com.lorralor.new_android.presentation.rate_app

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface RateAppView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAppStore()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    /**
     * Kept in the view state, so a re-attached view shows the field again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFeedbackField()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSendButton()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDoneButton()
}
