package com.lorralor.new_android.presentation.workout_finish.difficulty

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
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
     * Not replayed on re-attach, so after recreation the label and host get no difficulty until
     * the user selects again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setupSelectedDifficulty(selectedDifficulty: WorkoutDifficulty)
}
