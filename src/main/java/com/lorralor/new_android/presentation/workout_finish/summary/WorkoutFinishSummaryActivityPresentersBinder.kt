/*
 * Lets the MVP library fill WorkoutFinishSummaryActivity's presenter property. The library reads
 * the field list from getPresenterFields, gets a presenter through providePresenter, which defers
 * to the activity's own providePresenter, and hands it to bind. The single field is named
 * "presenter", is LOCAL to this view and has no tag. The cast in bind throws unless the presenter
 * is a WorkoutFinishSummaryPresenter.
 */
package com.lorralor.new_android.presentation.workout_finish.summary

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutFinishSummaryActivity$$PresentersBinder` : PresenterBinder<WorkoutFinishSummaryActivity>() {

    inner class presenterBinder : PresenterField<WorkoutFinishSummaryActivity>(
        "presenter",
        PresenterType.LOCAL,
        null, WorkoutFinishSummaryPresenter::class.java
    ) {

        override fun bind(target: WorkoutFinishSummaryActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WorkoutFinishSummaryPresenter
        }

        override fun providePresenter(delegated: WorkoutFinishSummaryActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<WorkoutFinishSummaryActivity>> {
        val presenters = ArrayList<PresenterField<WorkoutFinishSummaryActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
