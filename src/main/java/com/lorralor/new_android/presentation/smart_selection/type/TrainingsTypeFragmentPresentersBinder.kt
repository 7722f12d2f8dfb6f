/*
 * Registers the fragment's single presenter field with Moxy. The list holds one PresenterField
 * that builds the presenter through the fragment's providePresenter and then assigns the instance
 * back to its presenter property.
 */
package com.lorralor.new_android.presentation.smart_selection.type

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `TrainingsTypeFragment$$PresentersBinder` : PresenterBinder<TrainingsTypeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<TrainingsTypeFragment>> {
        val presenters: MutableList<PresenterField<TrainingsTypeFragment>> = ArrayList()
        val presenterField = presenterBinder()
        presenters.add(presenterField)
        return presenters
    }

    /**
     * The field is identified by the name "presenter", a LOCAL presenter type, no tag and the
     * presenter class.
     */
    inner class presenterBinder : PresenterField<TrainingsTypeFragment> (
        "presenter", PresenterType.LOCAL,
        null,
        TrainingsTypePresenter::class.java) {
        override fun bind(target: TrainingsTypeFragment?, presenter: MvpPresenter<*>?) {
            // The target is asserted non-null, and the presenter must be a TrainingsTypePresenter
            // or the cast throws.
            target!!.presenter = presenter as TrainingsTypePresenter
        }

        override fun providePresenter(delegated: TrainingsTypeFragment?): MvpPresenter<*> {
            return delegated!!.providePresenter()
        }
    }
}
