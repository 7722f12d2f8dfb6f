/*
 * Tells the MVP library how to fill the fragment's presenter field. There is one field, tagged
 * "presenter", of LOCAL type with no presenter id; providePresenter creates its presenter and bind
 * assigns it.
 */
package com.lorralor.new_android.presentation.onboarding.fitness_level

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OnboardingFitnessLevelFragment$$PresentersBinder` :
        PresenterBinder<OnboardingFitnessLevelFragment>() {
    override fun getPresenterFields() = ArrayList<PresenterField<OnboardingFitnessLevelFragment>>().apply {
        add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<OnboardingFitnessLevelFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            OnboardingFitnessLevelPresenter::class.java
    ) {

        override fun bind(target: OnboardingFitnessLevelFragment, presenter: MvpPresenter<*>?) {
            // The cast fails at runtime if the library passes null or a presenter of another type.
            target.presenter = presenter as OnboardingFitnessLevelPresenter
        }

        /**
         * Each call builds a fresh presenter, which starts with no selected level.
         */
        override fun providePresenter(target: OnboardingFitnessLevelFragment) =
                OnboardingFitnessLevelPresenter()
    }
}
