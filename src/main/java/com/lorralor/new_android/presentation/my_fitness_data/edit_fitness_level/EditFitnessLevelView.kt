/*
 * Lists the commands the presenter sends to the edit screen. The two setup commands keep only
 * their latest call and are replayed to a reattached view. finishWithResult runs once and is then
 * dropped, so a rebuilt activity does not finish again.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.presentation.base.BaseView

interface EditFitnessLevelView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupLevels(levels: Array<LevelOfTraining>, selectedItem: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedLevel(selectedLevel: LevelOfTraining)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithResult(result: Int)
}
