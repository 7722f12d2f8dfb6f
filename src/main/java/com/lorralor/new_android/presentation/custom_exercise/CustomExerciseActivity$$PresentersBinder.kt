/*
 * Tells the MVP library how to fill the activity's single presenter field. It registers one local
 * presenter named "presenter", creates it through the activity's own provider method, and assigns
 * the result back to the field.
 */
package com.lorralor.new_android.presentation.custom_exercise

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `CustomExerciseActivity$$PresentersBinder` : PresenterBinder<CustomExerciseActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<CustomExerciseActivity>> =
        arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<CustomExerciseActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        CustomExercisePresenter::class.java
    ) {
        override fun bind(target: CustomExerciseActivity, presenter: MvpPresenter<*>?) {
            // The cast throws if the library hands over any other presenter type.
            target.presenter = presenter as CustomExercisePresenter
        }

        override fun providePresenter(delegateView: CustomExerciseActivity): CustomExercisePresenter {
            return delegateView.providePresenter()
        }
    }
}
