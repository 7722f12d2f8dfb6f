/*
 * Tells the MVP library how to build and attach the fragment's one presenter field. The field is
 * named "presenter", is LOCAL and has no tag. Each provide call creates a new FeedFilterPresenter,
 * which bind casts and assigns to the fragment's field.
 */
package com.lorralor.new_android.presentation.feed_filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `FeedFilterFragment$$PresentersBinder` : PresenterBinder<FeedFilterFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FeedFilterFragment>> {
        return arrayListOf(
            presenterBinder()
        );
    }

    inner class presenterBinder() : PresenterField<FeedFilterFragment>("presenter",
        PresenterType.LOCAL,
        null,
        FeedFilterPresenter::class.java
    ) {
        override fun bind(fragment: FeedFilterFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as FeedFilterPresenter
        }

        override fun providePresenter(fragment: FeedFilterFragment): MvpPresenter<*> = FeedFilterPresenter()
    }
}
