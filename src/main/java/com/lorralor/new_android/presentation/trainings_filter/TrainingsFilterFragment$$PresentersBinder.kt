/*
 * Tells Moxy how to create and attach the fragment's single presenter. getPresenterFields returns
 * one field descriptor. Its providePresenter builds a new TrainingsFilterPresenter, ignoring the
 * fragment passed in, and its bind assigns that presenter to the fragment's presenter property.
 */
package com.lorralor.new_android.presentation.trainings_filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Moxy resolves this binder by its generated class name
class `TrainingsFilterFragment$$PresentersBinder` : PresenterBinder<TrainingsFilterFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TrainingsFilterFragment>> {
        val result = mutableListOf<PresenterField<TrainingsFilterFragment>>()
        result.add(presenterBinder())
        return result
    }

    /**
     * Describes the field named presenter as LOCAL with a null tag and TrainingsFilterPresenter as
     * its class.
     */
    inner class presenterBinder :
        PresenterField<TrainingsFilterFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            TrainingsFilterPresenter::class.java
        ) {

        override fun bind(target: TrainingsFilterFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter here only ever returns a
            // TrainingsFilterPresenter.
            target.presenter = presenter as TrainingsFilterPresenter
        }

        override fun providePresenter(delegateTag: TrainingsFilterFragment): MvpPresenter<*> =
            TrainingsFilterPresenter()
    }
}
