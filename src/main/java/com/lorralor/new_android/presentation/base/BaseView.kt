/*
 * Declares the commands presenters send to every screen, on top of the library's view contract.
 * Each command uses OneExecutionStateStrategy, so Moxy delivers it once and does not replay it to
 * a view that is re-attached after recreation.
 */
package com.lorralor.new_android.presentation.base

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

interface BaseView : com.blakit.common.ui.BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    /**
     * Every callback defaults to a no-op, so callers pass screenName plus only the actions they
     * need; screenName is logged with the analytics event.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPremiumProposal(onPositiveAction: () -> Unit = {},
                            onNegativeAction: () -> Unit = {},
                            onDismissAction: () -> Unit = {},
                            screenName: String)

    /**
     * @param onConfirm callback is executed after agreement unsubscribe from author
     * */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showConfirmationUnsubscribeFromAuthorDialog(onConfirm: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWorkout(plannedWorkoutId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPremiumV1Screen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPremiumV2Screen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPremiumV3Screen()
}
