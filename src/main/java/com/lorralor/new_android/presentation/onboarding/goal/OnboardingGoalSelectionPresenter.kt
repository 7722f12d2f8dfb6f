/*
 * Holds the chosen goal, starting at LOOSE_WEIGHT, and on every change logs an analytics event and
 * pushes the goal through viewState. The fragment's click listeners call the three on*Selected
 * methods, and each one sets the field and then calls updateSelectedGoal.
 */
package com.lorralor.new_android.presentation.onboarding.goal

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.utils.withString

/**
 * Presenter for onboarding goal selection.
 */
@InjectViewState
class OnboardingGoalSelectionPresenter :
        BasePresenter<OnboardingGoalSelectionView>() {

    private var selectedGoal: Goal =
            Goal.LOOSE_WEIGHT

    /**
     * Runs at construction, so the default goal is logged and sent to the view state once, before
     * any tap.
     */
    init {
        updateSelectedGoal()
    }

    fun onBurnFatSelected() {
        selectedGoal = Goal.LOOSE_WEIGHT
        updateSelectedGoal()
    }

    fun onBuildMuscleSelected() {
        selectedGoal = Goal.GAIN_MUSCLES
        updateSelectedGoal()
    }

    fun onStayInShapeSelected() {
        selectedGoal = Goal.GET_FIT
        updateSelectedGoal()
    }

    /**
     * The "goal" value is the enum name, e.g. GET_FIT; tapping the item already selected logs the
     * event again.
     */
    private fun updateSelectedGoal() {
        App.analytics.logEvent("onboarding goal selected", Bundle().withString("goal", selectedGoal.name))
        viewState.setupSelectedGoal(selectedGoal)
    }
}
