/*
 * Declares what a presenter can tell the relax-day screen to do. Each annotation picks a Moxy
 * strategy: AddToEndSingle calls are replayed when a view attaches again, and OneExecution calls
 * reach a view once.
 */
package com.lorralor.new_android.presentation.relax_day

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.base.BaseView

interface RelaxDayView: BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupInfo(day: Int, isActiveRelax: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupBtnDone(plannedWorkout: PlannedWorkoutRealm?, canDone: Boolean, isDone: Boolean)

    /**
     * Runs once only, so a view that attaches again does not replay the animation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun playDoneAnimation()
}
