/*
 * Declares this screen's view contract on top of BaseView. setupAdapter is queued with
 * AddToEndSingleStrategy, so a reattached view gets the latest adapter, while the two navigation
 * calls use OneExecutionStateStrategy and are delivered only once.
 */
package com.lorralor.new_android.presentation.training_categories

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface TrainingCategoriesView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: CategoriesAdapter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTrainingsCategory(categoryId: String)
    
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSearchCategoriesScreen()
}
