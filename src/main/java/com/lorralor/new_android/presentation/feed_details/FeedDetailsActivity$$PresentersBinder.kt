/*
 * Registers one presenter field for FeedDetailsActivity with the Moxy MVP library. The library
 * asks the activity to create the presenter, keeps it as a LOCAL presenter, and assigns it back
 * into the activity's field.
 */
package com.lorralor.new_android.presentation.feed_details

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `FeedDetailsActivity$$PresentersBinder` : PresenterBinder<FeedDetailsActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<FeedDetailsActivity>> {
        val presenters = ArrayList<PresenterField<FeedDetailsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<FeedDetailsActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        FeedDetailsPresenter::class.java
    ) {
        override fun bind(target: FeedDetailsActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field is declared with FeedDetailsPresenter::class.java,
            // and providePresenter below returns that type.
            target.presenter = presenter as FeedDetailsPresenter
        }

        override fun providePresenter(delegateTag: FeedDetailsActivity): MvpPresenter<*> {
            return delegateTag.providePresenter()
        }
    }
}
