/*
 * Declares the view contract for category search, adding one navigation call that is delivered
 * once and never replayed on reattach.
 */
package com.lorralor.new_android.presentation.training_categories.search

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.search.base.BaseSearchView

interface SearchCategoriesView : BaseSearchView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCategoryTrainings(categoryId: String)
}
