/*
 * Adds one goal-rendering command to the commands BaseView already defines for the onboarding goal
 * screen.
 */
package com.lorralor.new_android.presentation.onboarding.goal

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BaseView

interface OnboardingGoalSelectionView : BaseView {
    /**
     * Only the newest goal is kept for replay, so a reattached view shows the last selection.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupSelectedGoal(selectedGoal: Goal)
}
