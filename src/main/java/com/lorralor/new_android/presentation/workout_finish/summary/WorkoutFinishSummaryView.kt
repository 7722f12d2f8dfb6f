/*
 * Declares what a presenter can do on the workout-finish summary screen: fill in the workout,
 * author, program and exercise list, and trigger navigation and dialogs. Each annotation sets how
 * a recorded call is replayed to a view that attaches later.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseView

interface WorkoutFinishSummaryView : BaseView {

    /**
     * AddToEndSingleStrategy keeps only the newest queued call of this kind. A reattached view
     * redraws with the latest completed workout, not every earlier one.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupWorkoutInfo(completedWorkout: CompletedWorkoutRealm)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupAuthorInfo(author: AuthorRealm)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupProgramInfo(addedProgram: AddedProgramRealm, gender: String)

    /**
     * OneExecutionStateStrategy delivers a navigation call to a view once and then forgets it.
     * Returning to the screen does not navigate again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun goToMainScreen()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun goBack()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupCompletedExercises(completedExercises: List<CompletedExerciseModel>)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openWorkoutShareScreen(completedWorkoutId: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showRateAppDialog(completedWorkoutId: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showPremiumDialog()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun forceGoBack()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showProgramLikeDialog(programId: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)
}
