/*
 * Declares the commands the premium presenter sends to its screen. By default each command is kept
 * and replayed when the view reattaches. Dialogs and navigation run once, so a recreated screen
 * does not reopen them.
 */
package com.lorralor.new_android.presentation.premium.base

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.PremiumContent
import com.lorralor.new_android.presentation.base.BaseView

/**
 * AddToEndSingle keeps only the latest call of each command and replays it on reattach, so setup
 * and price rows survive recreation.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface BasePremiumView : BaseView {

    fun setupTitle()

    fun setupContent(content: PremiumContent, isFemale: Boolean)

    fun setupYearlySubscription(title: String, subtitle: String)

    fun setupMonthlySubscription(title: String, subtitle: String)

    /**
     * One-execution commands are delivered once and not replayed; each lambda is the dialog
     * button's action.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorUpdatePremiumDialog(onWriteClick: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorLoadingProfileDialog(onRepeatClick: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessPurchasedPremiumDialog(onOkClick: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBackWithResultOk()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMoreScreen()
}
