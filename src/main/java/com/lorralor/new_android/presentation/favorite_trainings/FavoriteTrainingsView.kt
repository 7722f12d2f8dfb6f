/*
 * Declares the calls a presenter can make on this screen beyond those inherited from BaseView,
 * each tagged with the Moxy strategy that decides whether it is replayed later.
 */
package com.lorralor.new_android.presentation.favorite_trainings

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.workout_collection.view_model.programs.ProgramsAdapter

interface FavoriteTrainingsView : BaseView {

    /**
     * Only the latest adapter is kept, and it is replayed to any view that attaches later.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: ProgramsAdapter)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openProgramDetails(programId: String)

}
