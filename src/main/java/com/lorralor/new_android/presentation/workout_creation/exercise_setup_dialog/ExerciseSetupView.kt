/*
 * Lists the calls the exercise setup dialog's presenter can make on its view, and sets how each
 * call is kept for views that attach later.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.presentation.base.BaseView

/**
 * Sets AddToEndSingleStrategy as the default for each method, so only the latest call of each
 * method is kept for replay to views that attach later.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ExerciseSetupView : BaseView {

    fun setupPickers(measureSystem: MeasureSystem, exercise: WorkoutExerciseRealm)

    fun showTimePicker()

    fun showDistancePicker()

    fun showRepsPicker()

    fun setupInitialInfo(info: ExerciseRealm, exercise: WorkoutExerciseRealm)

    /**
     * This call is delivered once and then dropped, so a view that reattaches does not receive it
     * again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateExerciseAndFinish(exercise: WorkoutExerciseRealm)

}
