/*
 * Declares the height and weight picker commands this onboarding screen accepts, in addition to
 * those inherited from BaseView. Each uses AddToEndSingleStrategy, so the view state keeps only
 * the latest call of each and replays it to a view that attaches later.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.base.HeightUnit
import com.lorralor.new_android.presentation.base.BaseView

interface OnboardingFinalDetailsView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupHeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, HeightUnit>>, selectedHeightCm: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupWeightPicker(measureSystem: MeasureSystem, values: List<Pair<Int, String>>, selectedWeightKg: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedHeight(selectedHeightCm: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedWeight(selectedWeightKg: Int)

}
