/*
 * Declares what a presenter can tell the main screen to do. Each call carries a Moxy strategy
 * annotation, which decides whether the view state keeps that call and replays it to a view that
 * attaches later.
 */
package com.lorralor.new_android.presentation.main

import android.content.ComponentName
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface MainView: BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setupWelcomeMessage(message: String)

    /**
     * The five show*Screen calls use AddToEndSingleStrategy, so the latest call of each stays
     * queued and a recreated view is sent back to its screen. The welcome message and the
     * protection dialog are delivered once and then dropped.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFeedScreen()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHomeScreen()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showWorkoutsScreen()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStatisticScreen()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProfileScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeviceProtectionDialog(component: ComponentName?)
}
