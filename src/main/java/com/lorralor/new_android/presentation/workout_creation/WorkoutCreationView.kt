/*
 * Declares the screen calls of workout creation beyond those of BaseView, and how the view-state
 * queue buffers each one. State that a newly attached view must be given again uses
 * AddToEndSingleStrategy. Navigation, messages and one-off actions that must reach a view once use
 * OneExecutionStateStrategy.
 */
package com.lorralor.new_android.presentation.workout_creation

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.workout_creation.adapter.WorkoutCreationAdapter

interface WorkoutCreationView : BaseView {
    /**
     * The command classes in WorkoutCreationView$$State pass their own strategy class literals,
     * matching these annotations. Changing an annotation here does not change those literals, so
     * both must be edited together.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: WorkoutCreationAdapter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openExerciseSelectionScreen(customExercises: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUndoAction()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openExerciseSetup(exercise: WorkoutExerciseRealm)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyNameError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNoExercisesInRoundError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessSavingMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    /**
     * Unlike setupAdapter and updateWorkoutEstimatedTime, this is one-shot: a view attached after
     * delivery gets no program or name from the replay queue.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setupTrainingInfo(program: ProgramRealm, trainingName: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateWorkoutEstimatedTime(estimatedTimeSeconds: Long, estimatedCalories: Float)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openExerciseVideo(exerciseId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showExitConfirmation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToPosition(position: Int)
}
