/*
 * Gives Moxy the activity's one presenter binding. getPresenterFields returns a single field named
 * "presenter", of LOCAL type with a null tag. providePresenter builds a new
 * SearchAuthorsPresenter, and bind assigns the delegate's presenter into the activity's lateinit
 * property.
 */
package com.lorralor.new_android.presentation.authors.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SearchAuthorsActivity$$PresentersBinder` : PresenterBinder<SearchAuthorsActivity>() {
    override fun getPresenterFields(): List<PresenterField<SearchAuthorsActivity>> {
        val presenters: MutableList<PresenterField<SearchAuthorsActivity>> = mutableListOf()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SearchAuthorsActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SearchAuthorsPresenter::class.java
    ) {
        override fun bind(target: SearchAuthorsActivity, presenter: MvpPresenter<*>?) {
            // This cast throws if the presenter passed in is null or of any other type.
            target.presenter = presenter as SearchAuthorsPresenter
        }

        override fun providePresenter(delegateTarget: SearchAuthorsActivity): MvpPresenter<*> {
            return SearchAuthorsPresenter()
        }
    }
}
