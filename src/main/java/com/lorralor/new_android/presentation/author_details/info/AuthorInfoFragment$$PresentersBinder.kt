/*
 * Tells Moxy how to create the fragment's one presenter field and how to assign it.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy locates this binder by its class name
class `AuthorInfoFragment$$PresentersBinder` : PresenterBinder<AuthorInfoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AuthorInfoFragment>> {
        // Moxy reads the returned list to learn which presenter fields exist.
        val presenters = arrayListOf<PresenterField<AuthorInfoFragment>>()
        presenters.add(presenterBinder())

        return presenters
    }

    /**
     * Declares the field named "presenter" as a LOCAL presenter of class AuthorInfoPresenter, with
     * null as its presenter id.
     */
    inner class presenterBinder : PresenterField<AuthorInfoFragment>(
        "presenter", PresenterType.LOCAL, null, AuthorInfoPresenter::class.java) {
        override fun bind(target: AuthorInfoFragment, presenter: MvpPresenter<*>?) {
            // The cast assumes Moxy passes the instance built by providePresenter below; any other
            // type throws ClassCastException.
            target.presenter = presenter as AuthorInfoPresenter
        }

        override fun providePresenter(delegateTarget: AuthorInfoFragment): MvpPresenter<*> {
            // Creation goes through the fragment's own factory so that the author id stored in its
            // arguments reaches the presenter constructor.
            return delegateTarget.providePresenter()
        }
    }
}
