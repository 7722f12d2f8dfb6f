/*
 * Declares the commands the workout preview presenter sends to its screen. By default each call
 * replaces the earlier call of the same method and is replayed to a newly attached view. The
 * methods marked one-execution run once and are then dropped.
 */
package com.lorralor.new_android.presentation.workout_preview

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.workout_preview.list.WorkoutPreviewAdapter

@StateStrategyType(AddToEndSingleStrategy::class)
interface WorkoutPreviewView : BaseView {
    fun setupAdapter(adapter: WorkoutPreviewAdapter)
    fun setupTrainingInfo(info: ProgramRealm, gender: String?)
    fun setupTrainingInfo(info: AddedProgramRealm, gender: String?)
    fun setupWorkoutInfo(order: Int, exercisesCount: Int)
    /**
     * Opening a video runs only once, so a recreated screen does not open the same video again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFullScreenVideo(exerciseId: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openEditTrainingScreen(trainingId: String, addedTrainingId: String)
    /**
     * Only the latest progress value is kept, so a reattached view gets the current progress
     * rather than every step.
     */
    fun setupAllExercisesVideoDownloadProgress(progress: Float)
    fun showStartNowBtn()
    fun setupCanStart(canStart: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class) fun showCantDownloadVideosError()
    fun setVisibilityLabelPro(visible: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEditInProgressWorkoutWarningDialog(onCancel: () -> Unit, onContinue: () -> Unit)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showOpenInProgressWorkoutWarningDialog(onStartOver: () -> Unit, onContinue: () -> Unit)
}
