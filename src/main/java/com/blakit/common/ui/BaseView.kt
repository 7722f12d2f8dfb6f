/*
 * Moxy view interface shared by the base activity, fragment and dialog. Each command's strategy
 * decides what the view state keeps and replays to a view that attaches again, for example after a
 * configuration change.
 */
package com.blakit.common.ui

import androidx.annotation.StringRes
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * Commands every screen answers: a progress indicator, short and long toasts and the
 * no-connection message.
 */
interface BaseView : MvpView {

    /**
     * AddToEndSingle keeps only the latest call of this command in the view state and replays it
     * to a re-attached view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideProgress()

    /**
     * OneExecution runs the command once, on the attached view or the next one to attach, and then
     * drops it, so a toast does not reappear after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toastShort(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toastShort(@StringRes messageId: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toastLong(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toastLong(@StringRes messageId: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoInternetConnectionError()
}
