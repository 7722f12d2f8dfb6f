/*
 * Tells the MVP library how to fill EditFitnessGoalActivity's presenter field. The library reads
 * the one field description from getPresenterFields. It asks providePresenter for a new
 * EditFitnessGoalPresenter and then hands that presenter to bind, which stores it in the activity.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `EditFitnessGoalActivity$$PresentersBinder` : PresenterBinder<EditFitnessGoalActivity>() {
    override
    fun getPresenterFields(): List<PresenterField<EditFitnessGoalActivity>> = arrayListOf<PresenterField<EditFitnessGoalActivity>>().apply {
        this.add(presenterBinder())
    }

    /**
     * The LOCAL type ties the presenter to this activity's delegate, and with a null tag the
     * library chooses the tag itself.
     */
    inner class presenterBinder : PresenterField<EditFitnessGoalActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            EditFitnessGoalPresenter::class.java
    ) {
        override fun bind(target: EditFitnessGoalActivity, presenter: MvpPresenter<*>) {
            // The cast only works because providePresenter never creates any other presenter type.
            target.presenter = presenter as EditFitnessGoalPresenter
        }

        override fun providePresenter(delegateTarget: EditFitnessGoalActivity): MvpPresenter<*> {
            return EditFitnessGoalPresenter()
        }
    }
}
