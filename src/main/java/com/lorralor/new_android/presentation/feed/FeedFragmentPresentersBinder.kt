/*
 * Binds FeedFragment's presenter field for Moxy. It lists one field, named presenter, of LOCAL
 * type; providePresenter builds a new FeedPresenter for it and bind assigns that presenter to the
 * fragment.
 */
package com.lorralor.new_android.presentation.feed

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FeedFragment$$PresentersBinder` : PresenterBinder<FeedFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FeedFragment>> {
        val presenters = mutableListOf<PresenterField<FeedFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<FeedFragment>("presenter", PresenterType.LOCAL, null, FeedPresenter::class.java) {
        override fun bind(target: FeedFragment, presenter: MvpPresenter<*>) {
            // The cast expects the presenter built by providePresenter, which always returns a
            // FeedPresenter.
            target.presenter = presenter as FeedPresenter
        }

        override fun providePresenter(delegateTarget: FeedFragment): MvpPresenter<*> {
            return FeedPresenter()
        }
    }
}
