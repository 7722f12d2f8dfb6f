/*
 * Gives the MVP library the fragment's single presenter field. getPresenterFields returns a
 * one-element list, and its entry creates a WorkoutCollectionPresenter and writes it into
 * WorkoutCollectionFragment.presenter.
 */
package com.lorralor.new_android.presentation.workout_collection

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutCollectionFragment$$PresentersBinder` :
    PresenterBinder<WorkoutCollectionFragment>() {

    override fun getPresenterFields(): List<PresenterField<WorkoutCollectionFragment>> {
        val presenters = ArrayList<PresenterField<WorkoutCollectionFragment>>()
        val presenterBinder: presenterBinder = presenterBinder()
        presenters.add(presenterBinder)
        return presenters
    }


    inner class presenterBinder : PresenterField<WorkoutCollectionFragment>(
        "presenter", PresenterType.LOCAL, null,
        WorkoutCollectionPresenter::class.java
    ) {
        override fun bind(view: WorkoutCollectionFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            view.presenter = presenter as WorkoutCollectionPresenter
        }

        override fun providePresenter(delegateView: WorkoutCollectionFragment): MvpPresenter<*> {
            // Builds a new presenter with no arguments each time it is called.
            return WorkoutCollectionPresenter()
        }
    }
}
