/*
 * Defines the screen contract a presenter drives through its view state. Each method's strategy
 * annotation decides whether a call is kept for views that attach later or delivered once and
 * dropped: two calls set lasting screen content, and the rest trigger one-off navigation.
 */
package com.lorralor.new_android.presentation.workout_collection

import android.view.View
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.workout_collection.view_model.WorkoutCollectionAdapter

interface WorkoutCollectionView : BaseView {
    /**
     * Add-to-end-single keeps only the latest call of this kind queued, so a view that attaches
     * later gets the last visibility value, not every change.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun visibilityBtnMarks(visible : Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupAdapter(adapter : WorkoutCollectionAdapter)

    /**
     * One-execution calls wait in the queue while no view is attached and are removed once
     * applied, so a recreated screen does not navigate again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openFavoritesScreen()

    /**
     * Overrides inherit this default, so calls made through the view state may also omit
     * categoryId.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openTrainingsCategory(category: TrainingCategory, categoryId: String = "")

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openProgramDetails(programId : String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openAuthorDetails(authorId : String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openAuthorsScreen()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openTrainingCategoriesScreen()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openSearchScreen(sharedView: View, sharedElementName: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openTrainingsByGoal(goal: Goal)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openTrainingsByLocation(id: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openSmartSelectionTrainingScreen()
}
