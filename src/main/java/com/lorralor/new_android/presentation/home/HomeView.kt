package com.lorralor.new_android.presentation.home

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

/**
 * The home tab: the programs the user has added to the plan, each with its current day and the
 * relax time left before that day can start.
 */
interface HomeView : BaseView {

    /**
     * Only the latest adapter is kept and re-applied to a view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: AddedProgramsAdapter)

    /**
     * The latest empty flag is replayed, so a recreated view shows the right placeholder.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupEmptyState(isEmpty: Boolean)

    /**
     * Navigation is delivered once, so a rotation does not open the details screen a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProgramDetails(programId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWorkoutCreation()
}
