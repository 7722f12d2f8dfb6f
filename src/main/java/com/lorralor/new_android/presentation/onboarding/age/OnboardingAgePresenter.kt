/*
 * Holds the chosen age, starting at 25, and sends it to the view state on creation and on every
 * change, so attached fragments stay in step.
 */
package com.lorralor.new_android.presentation.onboarding.age

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.presentation.base.BasePresenter

@InjectViewState
class OnboardingAgePresenter : BasePresenter<OnboardingAgeView>() {

    private var selectedAge : Int = 25

    init {
        viewState.setupSelectedAge(selectedAge)
    }

    fun onAgeSelected(age: Int) {
        selectedAge = age

        viewState.setupSelectedAge(selectedAge)
    }
}
