/*
 * Declares the screen's view contract on top of BaseView, and each annotation sets how the state
 * class replays a call: Intercom button visibility is kept as the latest state, while the user id,
 * email and chat calls run once.
 */
package com.lorralor.new_android.presentation.other

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface OtherView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setVisibilityIntercomBtn(visible: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setupUserId(userId: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEmailClient(email: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openIntercomChat()
}
