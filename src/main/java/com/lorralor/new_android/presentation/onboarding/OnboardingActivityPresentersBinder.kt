/*
 * Tells the Moxy framework how to supply the activity's single presenter. getPresenterFields lists
 * one field entry named presenter, whose providePresenter builds a new OnboardingPresenter and
 * whose bind stores it in OnboardingActivity.presenter.
 */
package com.lorralor.new_android.presentation.onboarding

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OnboardingActivity$$PresentersBinder` : PresenterBinder<OnboardingActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<OnboardingActivity>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder : PresenterField<OnboardingActivity>("presenter", PresenterType.LOCAL, null, OnboardingPresenter::class.java) {
        override fun bind(target: OnboardingActivity?, presenter: MvpPresenter<*>?) {
            // The cast throws ClassCastException if Moxy hands over any other presenter type.
            target?.presenter = presenter as OnboardingPresenter
        }

        override fun providePresenter(delegated: OnboardingActivity?): MvpPresenter<*> {
            return OnboardingPresenter()
        }

    }

}
