/*
 * Links ExerciseListActivity's presenter field to Moxy. getPresenterFields reports that single
 * field. Its providePresenter defers to the activity's own providePresenter, and bind stores the
 * resulting instance in the activity.
 */
package com.lorralor.new_android.presentation.exercises_list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ExerciseListActivity$$PresentersBinder` : PresenterBinder<ExerciseListActivity>() {

    inner class presenterBinder : PresenterField<ExerciseListActivity>(
        "presenter",
        PresenterType.LOCAL, null,
        ExerciseListPresenter::class.java
    ) {
        override fun bind(
            target: ExerciseListActivity,
            presenter: MvpPresenter<*>?
        ) {
            // The cast matches the ExerciseListPresenter class declared for this field.
            target.presenter = presenter as ExerciseListPresenter
        }

        override fun providePresenter(delegated: ExerciseListActivity): MvpPresenter<*> =
            delegated.providePresenter()

    }

    override fun getPresenterFields(): MutableList<PresenterField<ExerciseListActivity>> {
        return mutableListOf<PresenterField<ExerciseListActivity>>().apply {
            add(presenterBinder())
        }
    }

}
