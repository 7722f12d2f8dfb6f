package com.lorralor.new_android.presentation.workout_finish.difficulty

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.enums.WorkoutDifficulty
import com.lorralor.new_android.presentation.base.BaseView

/**
 * Both methods are replayed by Moxy according to the strategies below.
 */
interface WorkoutFinishDifficultyView : BaseView {

    /**
     * Keeps only the latest list so a re-attached view rebuilds the slider once.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupDifficulties(difficulties: List<WorkoutDifficulty>)

    /**
     * Keeps only the latest selection so a re-attached view restores the label and host
     * after the slider is rebuilt.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedDifficulty(selectedDifficulty: WorkoutDifficulty)
}
