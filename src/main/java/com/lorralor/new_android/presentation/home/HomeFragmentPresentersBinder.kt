/*
 * Tells Moxy which presenter field HomeFragment has and how to fill it. There is a single LOCAL
 * field named presenter; providePresenter makes a new HomePresenter for it and bind casts and
 * assigns that presenter.
 */
package com.lorralor.new_android.presentation.home

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `HomeFragment$$PresentersBinder` : PresenterBinder<HomeFragment>() {

    override fun getPresenterFields(): List<PresenterField<HomeFragment>> {
        val presenters = ArrayList<PresenterField<HomeFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<HomeFragment>(
        "presenter", PresenterType.LOCAL, null,
        HomePresenter::class.java
    ) {
        override fun bind(view: HomeFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter returns only HomePresenter.
            view.presenter = presenter as HomePresenter
        }

        override fun providePresenter(delegateView: HomeFragment): MvpPresenter<*> {
            // Each call builds a new presenter with no arguments.
            return HomePresenter()
        }
    }
}
