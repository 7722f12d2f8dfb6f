/*
 * Tells the MVP library how to fill the fragment's presenter field: getPresenterFields returns one
 * field descriptor for presenter, whose providePresenter builds a new OnboardingAgePresenter and
 * whose bind stores that instance into the fragment.
 */
package com.lorralor.new_android.presentation.onboarding.age

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `OnboardingAgeFragment$$PresentersBinder` : PresenterBinder<OnboardingAgeFragment>() {

	override fun getPresenterFields() : MutableList<PresenterField<OnboardingAgeFragment>> {
		val presenterFields = mutableListOf<PresenterField<OnboardingAgeFragment>>()

        presenterFields.add(presenterBinder())

		return presenterFields
	}

	inner class presenterBinder : PresenterField<OnboardingAgeFragment> {

		constructor() : super(
		    "presenter",
            PresenterType.LOCAL,
            null,
            OnboardingAgePresenter::class.java
        )

		override fun bind(target: OnboardingAgeFragment,
		                  presenter: MvpPresenter<*>) {
			// The cast throws ClassCastException for any other presenter type, and the fragment's
			// lateinit presenter stays unusable until this runs.
			target.presenter = presenter as OnboardingAgePresenter
		}

		override fun providePresenter(delegated: OnboardingAgeFragment): MvpPresenter<*> {
			return OnboardingAgePresenter()
		}

	}
}
