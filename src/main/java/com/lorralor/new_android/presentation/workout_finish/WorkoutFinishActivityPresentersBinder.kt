/*
 * Connects WorkoutFinishActivity to its presenter for Moxy. It declares one presenter field and
 * creates the presenter through the activity's providePresenter, so the presenter receives the
 * workout id. It then assigns the instance to the activity's presenter property.
 */
package com.lorralor.new_android.presentation.workout_finish

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutFinishActivity$$PresentersBinder` : PresenterBinder<WorkoutFinishActivity>() {

    inner class presenterBinder : PresenterField<WorkoutFinishActivity>(
        "presenter",
        PresenterType.LOCAL,
        null, WorkoutFinishPresenter::class.java
    ) {

        /**
         * Moxy passes in the presenter it created or kept. The cast holds because this field is
         * declared with the WorkoutFinishPresenter class.
         */
        override fun bind(target: WorkoutFinishActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WorkoutFinishPresenter
        }

        override fun providePresenter(delegated: WorkoutFinishActivity): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<WorkoutFinishActivity>> {
        val presenters = ArrayList<PresenterField<WorkoutFinishActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
