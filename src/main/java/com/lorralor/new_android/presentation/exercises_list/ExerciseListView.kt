/*
 * Defines what a presenter can ask the exercise list screen to do: set up the category and
 * exercise adapters, switch between search and normal listing, show or hide the empty view, and
 * leave with a chosen exercise id. The strategy annotation on each method decides whether a call
 * is kept for replay to a view that attaches later, or delivered only once.
 */
package com.lorralor.new_android.presentation.exercises_list

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.exercises_list.categories.CategoriesAdapter
import com.lorralor.new_android.presentation.exercises_list.exercises.ExercisesAdapter
import com.lorralor.new_android.presentation.exercises_list.search.SearchResultsAdapter

interface ExerciseListView : BaseView {

    /**
     * The call stays in the replay queue and replaces any earlier call of the same method, so a
     * recreated view gets only the latest adapter.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupCategoriesAdapter(categoriesAdapter: CategoriesAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupExercisesAdapter(exercisesAdapter: ExercisesAdapter)

    /**
     * This call is delivered once, because replaying it to a view that attaches again would end
     * the screen a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResultAndExit(exerciseId: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toSearchState(searchResultAdapter: SearchResultsAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toNormalState(exercisesAdapter: ExercisesAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSearchQuery(query: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCreateCustomExerciseScreen()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun scrollToCategory(indexOfFirst: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyView(selectedCategory: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideEmptyView()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showExerciseVideo(exerciseId: String?)

}
