/*
 * Declares the edit-weight screen's view methods on top of BaseView, with annotations choosing
 * each call's replay strategy.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_weight

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.presentation.base.BaseView

interface EditWeightView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupWeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, String>>, selectedWeightKg: Int)

    /**
     * Runs once, so a re-attached view is not finished again with the same result.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)

}
