package com.lorralor.new_android.presentation.workout

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.workout.list.WorkoutBottomSheetAdapter
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutController

/**
 * The controller and the exercise list are kept as the latest state, so a recreated screen
 * attaches to the running workout again; navigation fires once.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WorkoutView : BaseView {
    /**
     * Uses the interface default, AddToEndSingleStrategy, so the latest controller and adapter are
     * replayed to a recreated view.
     */
    fun setupWorkoutController(workoutController: WorkoutController)
    fun setupAdapter(adapter: WorkoutBottomSheetAdapter)

    /**
     * Runs once and is not replayed after delivery, so a recreated screen does not open the video
     * again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFullScreenVideo(exerciseId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWorkoutFinishScreen(completedWorkoutId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()
}
