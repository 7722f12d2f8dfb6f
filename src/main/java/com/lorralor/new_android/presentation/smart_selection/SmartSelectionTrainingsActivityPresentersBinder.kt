/*
 * Tells the MVP library how to fill the activity's presenter field. getPresenterFields returns a
 * list with one entry for the field named "presenter", of type LOCAL. The library calls
 * providePresenter to create the instance and bind to assign it to the activity.
 */
package com.lorralor.new_android.presentation.smart_selection

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SmartSelectionTrainingsActivity$$PresentersBinder` : PresenterBinder<SmartSelectionTrainingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SmartSelectionTrainingsActivity>> {
        val presenters = ArrayList<PresenterField<SmartSelectionTrainingsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder
        : PresenterField<SmartSelectionTrainingsActivity>("presenter", PresenterType.LOCAL, null, SmartSelectionTrainingsPresenter::class.java) {

        override fun bind(objectBoundView: SmartSelectionTrainingsActivity?, presenter: MvpPresenter<*>?) {
            // The !! throws if the view is null. The cast expects the presenter that
            // providePresenter made.
            objectBoundView!!.presenter = presenter as SmartSelectionTrainingsPresenter
        }

        override fun providePresenter(delegateView: SmartSelectionTrainingsActivity?): MvpPresenter<*> {
            // Builds a new presenter with no arguments. The activity passed in is not used.
            return SmartSelectionTrainingsPresenter()
        }
    }
}
