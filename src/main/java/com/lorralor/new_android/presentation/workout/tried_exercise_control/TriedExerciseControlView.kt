/*
 * Declares the two picker overloads the presenter can send; the one-execution strategy applies
 * each call once and does not replay it to a later view.
 */
package com.lorralor.new_android.presentation.workout.tried_exercise_control

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface TriedExerciseControlView : BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNumberPicker(value: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNumberPicker(value: Float)
}
