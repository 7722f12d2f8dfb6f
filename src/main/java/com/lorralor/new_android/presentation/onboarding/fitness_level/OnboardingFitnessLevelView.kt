/*
 * Contract between the presenter and the fitness level screen. Both methods use
 * AddToEndSingleStrategy, so the view state keeps only the latest call of each and replays them to
 * a newly attached view.
 */
package com.lorralor.new_android.presentation.onboarding.fitness_level

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.presentation.base.BaseView

interface OnboardingFitnessLevelView : BaseView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupLevels(levels: Array<LevelOfTraining>, selectedLevel: LevelOfTraining?)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupSelectedLevel(selectedLevel: LevelOfTraining?)

}
