/*
 * Tells the MVP library how to create and inject ProfileFragment's presenter. Its single field,
 * named "presenter" with LOCAL type and no tag, builds a new ProfilePresenter and assigns it to
 * the fragment's lateinit property on bind.
 */
package com.lorralor.new_android.presentation.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {
    inner class presenterBinder : PresenterField<ProfileFragment>(
        "presenter", PresenterType.LOCAL, null, ProfilePresenter::class.java
    ) {
        override fun bind(target: ProfileFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the library passes null or a presenter of another type.
            target.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegateView: ProfileFragment?): MvpPresenter<*>? {
            return ProfilePresenter()
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<ProfileFragment>> {
        val presenters = mutableListOf<PresenterField<ProfileFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
