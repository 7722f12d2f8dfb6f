/*
 * Defines the screen contract for one day's statistics. The adapter call is kept and replayed to
 * each newly attached view, while opening a completed workout runs only once.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface OneDayStatisticView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: OneDayStatisticAdapter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCompletedWorkoutInfo(completedWorkoutId: String)
}
