/*
 * Declares the goal-editing screen's view calls; the Moxy strategy annotations decide which calls
 * are replayed to a view that reattaches.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BaseView

interface EditFitnessGoalView : BaseView {
    /**
     * Only the latest goal is kept and redelivered to a reattached view.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupSelectedGoal(selectedGoal: Goal)

    /**
     * Delivered once, so a recreated view does not finish again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)
}
