/*
 * Screen contract for the fitness-data list: the adapter is set up once and each field gets its
 * own edit-screen call, with commands executed once unless a method says otherwise.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

@StateStrategyType(OneExecutionStateStrategy::class)
interface MyFitnessDataView : BaseView {
    /**
     * Under AddToEndSingle this call is kept and replayed to each newly attached view, so a
     * recreated screen gets its adapter back.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: MyFitnessDataAdapter)
    fun openEditAgeScreen()
    fun openEditGenderScreen()
    fun openEditWeightScreen()
    fun openEditHeightScreen()
    fun openEditFitnessLevelScreen()
    fun openEditFitnessGoalScreen()
    fun openEditMeasuringSystemScreen()
}
