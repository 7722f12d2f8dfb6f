/*
 * Supplies the presenter with a new view state object each call, which queues and forwards view
 * commands.
 */
package com.lorralor.new_android.presentation.onboarding.fitness_level

import com.arellomobile.mvp.ViewStateProvider

class `OnboardingFitnessLevelPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState() = `OnboardingFitnessLevelView$$State`()
}
