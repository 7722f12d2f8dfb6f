/*
 * Declares the view contract for an author's trainings screen, adding adapter setup to the calls
 * inherited from BaseTrainingsView.
 */
package com.lorralor.new_android.presentation.author_details.trainings

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.trainings_category.BaseTrainingsView
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

interface AuthorTrainingsView : BaseTrainingsView {

    /**
     * AddToEndSingleStrategy keeps only the latest setupAdapter call, which is replayed to views
     * that attach later.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: ProgramsAdapter)
}
