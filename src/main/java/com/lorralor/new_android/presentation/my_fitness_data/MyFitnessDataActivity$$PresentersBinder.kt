/*
 * Connects MyFitnessDataActivity to its presenter. getPresenterFields lists a single field that
 * describes the activity's presenter property. providePresenter creates a new
 * MyFitnessDataPresenter whenever one is needed, and bind writes the supplied presenter into the
 * activity's lateinit field.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MyFitnessDataActivity$$PresentersBinder` :
    PresenterBinder<MyFitnessDataActivity>() {
    override fun getPresenterFields(): List<PresenterField<MyFitnessDataActivity>> {
        val presenterFields = ArrayList<PresenterField<MyFitnessDataActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder :
        PresenterField<MyFitnessDataActivity>
            (
            "presenter",
            PresenterType.LOCAL,
            null,
            MyFitnessDataPresenter::class.java
        ) {
        override fun bind(
            delegated: MyFitnessDataActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws if a presenter of any other type is passed in.
            delegated.presenter = presenter as MyFitnessDataPresenter
        }

        override fun providePresenter(delegated: MyFitnessDataActivity): MvpPresenter<*>
                = MyFitnessDataPresenter()

    }
}
