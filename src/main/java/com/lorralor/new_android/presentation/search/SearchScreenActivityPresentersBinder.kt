/*
 * Tells Moxy which field of SearchScreenActivity receives a presenter and how to build it. It
 * declares one local presenter, created with a no-argument constructor and stored in the
 * activity's presenter property.
 */
package com.lorralor.new_android.presentation.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SearchScreenActivity$$PresentersBinder` : PresenterBinder<SearchScreenActivity>() {

    override fun getPresenterFields() : List<PresenterField<SearchScreenActivity>> =
            listOf(presenterBinder())

    inner class presenterBinder : PresenterField<SearchScreenActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SearchScreenPresenter::class.java) {
        override fun bind(target: SearchScreenActivity?, presenter: MvpPresenter<*>?) {
            // A null target leaves nothing assigned. The cast expects the SearchScreenPresenter
            // instance built by providePresenter.
            target?.presenter = presenter as SearchScreenPresenter
        }

        override fun providePresenter(delegateProvided: SearchScreenActivity?): MvpPresenter<*>?
                = SearchScreenPresenter()
    }
}
