/*
 * Callbacks through which onboarding steps report the user's choices and the Next button label;
 * OnboardingActivity implements it by forwarding each call to its presenter.
 */
package com.lorralor.new_android.presentation.onboarding

import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.model.base.Goal

interface OnboardingDataHandler {

    fun onGoalSelected(goal: Goal)
    fun onFitnessLevelSelected(level: LevelOfTraining?)
    fun onGenderSelected(gender: String?)
    fun onAgeSelected(age: Int)
    fun onHeightSelected(heightCm: Int)
    fun onWeightSelected(weightKg: Int)
    fun onNameBtnNextChanged(name: String)
}
