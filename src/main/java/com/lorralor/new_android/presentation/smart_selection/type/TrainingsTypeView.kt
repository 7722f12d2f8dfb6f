/*
 * Adds three list-display calls to the shared trainings view contract, each marked
 * AddToEndSingleStrategy so a view state keeps only the latest call of that kind for replay to a
 * view that attaches later.
 */
package com.lorralor.new_android.presentation.smart_selection.type

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsView
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

interface TrainingsTypeView : BaseTrainingsView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: ProgramsAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateEmptyView(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun scrollToTop()

    /**
     * Names the two kinds of listing this screen can show, workouts or programs.
     */
    enum class Type {
        WORKOUTS,
        PROGRAMS
    }
}
