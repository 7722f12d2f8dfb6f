/*
 * Tells the MVP library which field of AuthorsActivity holds its presenter and how to create and
 * assign it. getPresenterFields reports a single field; the library calls providePresenter to get
 * an instance and bind to store it in the activity.
 */
package com.lorralor.new_android.presentation.authors

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AuthorsActivity$$PresentersBinder` : PresenterBinder<AuthorsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<AuthorsActivity>> {
        val presenterFields = mutableListOf<PresenterField<AuthorsActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<AuthorsActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        AuthorsPresenter::class.java
    ) {
        override fun bind(target: AuthorsActivity, presenter: MvpPresenter<*>?) {
            // The cast throws if the library passes any other presenter type.
            target.presenter = presenter as AuthorsPresenter
        }

        override fun providePresenter(target: AuthorsActivity): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
