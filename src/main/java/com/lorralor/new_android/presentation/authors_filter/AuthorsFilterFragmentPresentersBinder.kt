/*
 * Tells Moxy that AuthorsFilterFragment has one presenter field, named presenter and of local
 * type. The binder creates a new AuthorsFilterPresenter with no arguments and assigns it into the
 * fragment.
 */
package com.lorralor.new_android.presentation.authors_filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `AuthorsFilterFragment$$PresentersBinder` : PresenterBinder<AuthorsFilterFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AuthorsFilterFragment>> {
        return java.util.ArrayList<PresenterField<AuthorsFilterFragment>>().also {
            it.add(presenterBinder())
        }
    }

    inner class presenterBinder : PresenterField<AuthorsFilterFragment>("presenter",
            PresenterType.LOCAL, null, AuthorsFilterPresenter::class.java) {
        override fun bind(target: AuthorsFilterFragment?, presenter: MvpPresenter<*>?) {
            // The fragment must be non-null here, and the cast holds because providePresenter only
            // builds this type.
            target!!.presenter = presenter as AuthorsFilterPresenter
        }

        override fun providePresenter(delegated: AuthorsFilterFragment?): MvpPresenter<*> = AuthorsFilterPresenter()
    }
}
