/*
 * Contract of the purchases screen: the members inherited from BaseTrainingsView plus
 * setupAdapter, whose AddToEndSingleStrategy keeps only the latest adapter queued for views that
 * attach later.
 */
package com.lorralor.new_android.presentation.my_purchases

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsView
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

interface MyPurchasesView : BaseTrainingsView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: ProgramsAdapter)
}
