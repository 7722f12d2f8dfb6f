/*
 * Contract between the workout preview presenter and its activity, with a Moxy state strategy on
 * each command. The two button-state commands use AddToEndSingleStrategy, so the view state keeps
 * their latest calls and replays them when a view attaches again. Dialogs and navigation use
 * OneExecutionStateStrategy, so they run once and are not replayed, which keeps a reattached view
 * from reopening a screen or dialog.
 */
package com.lorralor.new_android.presentation.workout_preview.base

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface BaseWorkoutPreviewView : BaseView {

    /**
     * This strategy removes an earlier call to the same method and appends the new one at the end.
     * A progress call followed by showStartNowBtn therefore replays in that order and finishes in
     * the ready state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAllExercisesVideoDownloadProgress(progress: Float)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStartNowBtn()

    /**
     * Each command from here down runs once. It is not replayed on reattach, so its dialog or
     * screen does not appear twice.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCantDownloadVideosError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEditInProgressWorkoutWarningDialog(onCancel: () -> Unit, onContinue: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showOpenInProgressWorkoutWarningDialog(onStartOver: () -> Unit, onContinue: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showStartWorkoutNowProposalDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWorkoutPreview(addedProgramId: String, currentWorkoutId: String,  canStart: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWorkoutInfo(trainingId: String, workoutId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFullScreenVideo(exerciseId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEditTrainingScreen(trainingId: String, addedTrainingId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRelaxDayScreen(programId: String, workoutId: String, canDone: Boolean)
}
