/*
 * Tells Moxy how to create and attach the fragment's single presenter. getPresenterFields returns
 * one entry for the field "presenter", marked LOCAL with no tag. Moxy builds the instance through
 * the fragment's providePresenter and writes it back into the field through bind.
 */
package com.lorralor.new_android.presentation.author_details.trainings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AuthorTrainingsFragment$$PresentersBinder` : PresenterBinder<AuthorTrainingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<AuthorTrainingsFragment>> {
        val presenterFields = ArrayList<PresenterField<AuthorTrainingsFragment>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class  presenterBinder : PresenterField<AuthorTrainingsFragment>(
        "presenter", PresenterType.LOCAL,
        null, AuthorTrainingsPresenter::class.java) {
        override fun bind(target: AuthorTrainingsFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as Moxy passes the instance built by providePresenter below.
            target.presenter = presenter as AuthorTrainingsPresenter
        }

        override fun providePresenter(target: AuthorTrainingsFragment): MvpPresenter<*>? {
            return  target.providePresenter()
        }

    }
}
