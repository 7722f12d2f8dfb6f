/*
 * Tells the MVP library how to create the activity's one presenter and put it into the presenter
 * field: a local presenter with no tag, of type EditFitnessLevelPresenter.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `EditFitnessLevelActivity$$PresentersBinder` : PresenterBinder<EditFitnessLevelActivity>() {
    override
    fun getPresenterFields(): List<PresenterField<EditFitnessLevelActivity>> = arrayListOf<PresenterField<EditFitnessLevelActivity>>().apply {
        this.add(presenterBinder())
    }

    inner class presenterBinder : PresenterField<EditFitnessLevelActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            EditFitnessLevelPresenter::class.java
    ) {
        override fun bind(target: EditFitnessLevelActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only creates EditFitnessLevelPresenter.
            target.presenter = presenter as EditFitnessLevelPresenter
        }

        override fun providePresenter(delegateTarget: EditFitnessLevelActivity): MvpPresenter<*> {
            // Each call makes a new instance, whose init reads the profile and queues the first
            // view commands.
            return EditFitnessLevelPresenter()
        }
    }
}
