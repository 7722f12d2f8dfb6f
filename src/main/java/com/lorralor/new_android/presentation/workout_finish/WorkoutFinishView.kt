/*
 * Declares the view contract for this screen: the latest setupState call is replayed to views that
 * attach later, while toWorkoutSummary is delivered once, per the Moxy strategy annotations.
 */
package com.lorralor.new_android.presentation.workout_finish

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface WorkoutFinishView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupState(state: WorkoutFinishPresenter.Companion.State)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toWorkoutSummary(completedWorkoutId: String)
}
