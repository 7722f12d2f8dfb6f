/*
 * Connects the MVP library to the activity's presenter field. The binder reports a single LOCAL
 * presenter field named "presenter". It delegates creation to the activity's providePresenter,
 * which passes in the intent extras, and it assigns the result back to the activity's lateinit
 * property.
 */
package com.lorralor.new_android.presentation.author_details

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AuthorDetailsActivity$$PresentersBinder` : PresenterBinder<AuthorDetailsActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<AuthorDetailsActivity>> {
        return mutableListOf<PresenterField<AuthorDetailsActivity>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder :
        PresenterField<AuthorDetailsActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            AuthorDetailsPresenter::class.java
        ) {
        override fun bind(
            target: AuthorDetailsActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because providePresenter below always returns an
            // AuthorDetailsPresenter.
            target.presenter = presenter as AuthorDetailsPresenter
        }

        override fun providePresenter(delegateTag: AuthorDetailsActivity): MvpPresenter<*> {
            return delegateTag.providePresenter()
        }
    }
}
