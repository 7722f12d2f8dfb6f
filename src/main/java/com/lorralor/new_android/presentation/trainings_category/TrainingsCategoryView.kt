/*
 * Declares what the training category screen can be told to do. Setting the title, adapters and
 * analytics title, and scrolling to the top, use AddToEndSingleStrategy. Only the latest call of
 * each is kept and replayed when a view attaches again. Closing the filter and opening the authors
 * or author-details screens use OneExecutionStateStrategy: each is delivered once and then
 * dropped.
 */
package com.lorralor.new_android.presentation.trainings_category

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.trainings_category.subcategories.SubcategoriesAdapter

/**
 * Extends BaseTrainingsView, whose navigation, premium, progress and toast methods the state class
 * for this screen also routes.
 */
interface TrainingsCategoryView : BaseTrainingsView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupTitle(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSubcategoriesAdapter(adapter: SubcategoriesAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: TrainingsAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAnalyticsTitleScreen(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun scrollToTopTrainings()

    /**
     * Navigation runs once and is never replayed, so returning to the screen does not reopen
     * search; only the goal may be null.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSearchTrainingsScreen(
        category: TrainingCategory,
        categoryId: String,
        goal: Goal?,
        exerciseTagId: String,
    )

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeFilter()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorsScreen(categoryId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetails(authorId: String, analyticsTitleScreen: String)
}
