package com.lorralor.new_android.presentation.statistic

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.statistic.dates.DateViewModel
import com.lorralor.new_android.presentation.statistic.dates.StatisticDatesAdapter

/**
 * Statistics tab: a strip of dates over one page per date. The latest call of each kind is replayed
 * to a view that attaches later.
 */
interface StatisticView : BaseView {
    /**
     * The view gets the presenter's adapter instance, so both work on one list.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDatesAdapter(datesAdapter: StatisticDatesAdapter)

    /**
     * Page index equals the date's index in this list and in the strip.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupPages(dates: List<DateViewModel>)

    /**
     * firstScroll jumps to the date without animation.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedDate(selectedDate: DateViewModel, selectedPosition: Int, firstScroll: Boolean)
}
