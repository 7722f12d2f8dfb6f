/*
 * Tells the MVP library how to fill the fragment's presenter field: one LOCAL field named
 * "presenter", created through the no-argument constructor and assigned by a cast.
 */
package com.lorralor.new_android.presentation.onboarding.final_details

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OnboardingFinalDetailsFragment$$PresentersBinder` : PresenterBinder<OnboardingFinalDetailsFragment>() {

    inner class presenterBinder :
        PresenterField<OnboardingFinalDetailsFragment>("presenter", PresenterType.LOCAL, null, OnboardingFinalDetailsPresenter::class.java) {

        override fun bind(target: OnboardingFinalDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only builds this type.
            target.presenter = presenter as OnboardingFinalDetailsPresenter
        }

        override fun providePresenter(delegateTarget: OnboardingFinalDetailsFragment): MvpPresenter<*> {
            return OnboardingFinalDetailsPresenter()
        }
    }

    /**
     * A fresh list is built on each call, holding the single presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<OnboardingFinalDetailsFragment>> {
        val presenters: MutableList<PresenterField<OnboardingFinalDetailsFragment>> = ArrayList()
        presenters.add(presenterBinder())
        return presenters
    }
}
