/*
 * Declares what the training search screen can show beyond BaseTrainingsView, and marks each
 * method with the Moxy strategy that decides how its saved command is kept.
 */
package com.lorralor.new_android.presentation.trainings_category.search

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsView
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

interface SearchTrainingsView: BaseTrainingsView {

    /**
     * AddToEndSingleStrategy keeps only the latest call of each of these methods and replays it to
     * any view that attaches later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: ProgramsAdapter)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toEmptyQueryState()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toEmptyResults()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toResults()
}
