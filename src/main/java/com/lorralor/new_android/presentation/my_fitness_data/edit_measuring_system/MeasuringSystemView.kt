/*
 * Declares the two screen commands this view adds to BaseView, each with its own strategy: the
 * selection replays only its latest value to a re-attached view, while finishing runs once and is
 * then dropped.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.presentation.base.BaseView

interface MeasuringSystemView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupMeasureSystem(measureSystem: MeasureSystem)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)
}
