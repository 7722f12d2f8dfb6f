/*
 * Holds the chosen training level, logs each non-null choice to analytics and pushes it to the
 * view through the view state. The view state keeps the latest commands for views that attach
 * later.
 */
package com.lorralor.new_android.presentation.onboarding.fitness_level

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.utils.withString

@InjectViewState
class OnboardingFitnessLevelPresenter : BasePresenter<OnboardingFitnessLevelView>() {
    /**
     * Runs before the initializer of selectedLevel below, so updateSelectedLevel reads its default
     * null here. If no view is attached yet, both calls are only queued in the view state.
     */
    init {
        viewState.setupLevels(LevelOfTraining.values(), selectedLevel = null)
        updateSelectedLevel()
    }

    private var selectedLevel: LevelOfTraining? = null

    override fun destroyView(view: OnboardingFitnessLevelView?) {
        super.destroyView(view)
        // A rebuilt view sets its slider up again, so it is set up with the level picked so far.
        viewState.setupLevels(LevelOfTraining.values(), selectedLevel)
    }

    /**
     * Called from the fragment's slider listener; null clears the choice.
     */
    fun onLevelSelected(levelOfTraining: LevelOfTraining?) {
        this.selectedLevel = levelOfTraining
        updateSelectedLevel()
    }

    /**
     * A null level skips the analytics event but still reaches the view.
     */
    private fun updateSelectedLevel() {
        selectedLevel?.let { selectedLevel ->
            App.analytics.logEvent(
                "onboarding fitness level selected",
                Bundle().withString("level", selectedLevel.name)
            )
        }
        viewState.setupSelectedLevel(selectedLevel)
    }
}
