/*
 * Lets the MVP library fill WorkoutShareActivity's presenter property. getPresenterFields supplies
 * one LOCAL, untagged field named "presenter". Its providePresenter defers to the activity, so the
 * presenter is built with the completed-workout id from the launch intent. bind stores the
 * presenter on the activity and fails with ClassCastException for any other presenter type.
 */
package com.lorralor.new_android.presentation.workout_share

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutShareActivity$$PresentersBinder` : PresenterBinder<WorkoutShareActivity>() {

    inner class presenterBinder : PresenterField<WorkoutShareActivity>(
        "presenter",
        PresenterType.LOCAL,
        null, WorkoutSharePresenter::class.java
    ) {

        override fun bind(target: WorkoutShareActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WorkoutSharePresenter
        }

        override fun providePresenter(delegated: WorkoutShareActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<WorkoutShareActivity>> {
        val presenters = ArrayList<PresenterField<WorkoutShareActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
