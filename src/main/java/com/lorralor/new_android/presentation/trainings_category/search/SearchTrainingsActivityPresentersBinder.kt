/*
 * Connects SearchTrainingsActivity to its presenter for the Moxy library. getPresenterFields
 * reports one LOCAL field named "presenter". The library creates the instance through the
 * activity's providePresenter and passes it to bind, which stores it in the activity's lateinit
 * field.
 */
package com.lorralor.new_android.presentation.trainings_category.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SearchTrainingsActivity$$PresentersBinder` : PresenterBinder<SearchTrainingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SearchTrainingsActivity>> {
        val presenters = ArrayList<PresenterField<SearchTrainingsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<SearchTrainingsActivity>("presenter", PresenterType.LOCAL, null, SearchTrainingsPresenter::class.java) {

        override fun bind(target: SearchTrainingsActivity, presenter: MvpPresenter<*>) {
            // The cast relies on receiving the instance that providePresenter created.
            target.presenter = presenter as SearchTrainingsPresenter
        }

        override fun providePresenter(delegated: SearchTrainingsActivity): MvpPresenter<*> =
            delegated.providePresenter()
    }
}
