/*
 * Declares the height-editing screen's view contract. A presenter fills the height picker with
 * options and a selection, then closes the screen with an integer result.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_height

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit
import com.lorralor.new_android.presentation.base.BaseView

interface EditHeightView : BaseView {

    /**
     * Kept as the latest queued state, so a re-attached view gets its picker rebuilt.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupHeightPicker(
        measureSystem: MeasureSystem,
        values: List<Pair<Int, HeightUnit>>,
        selectedHeightCm: Int
    )

    /**
     * Runs once and is not replayed, so the result is delivered only once.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)
}
