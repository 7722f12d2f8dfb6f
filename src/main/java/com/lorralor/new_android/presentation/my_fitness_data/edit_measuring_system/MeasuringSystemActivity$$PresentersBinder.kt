/*
 * Supplies the presenter binding for MeasuringSystemActivity. getPresenterFields returns a list
 * holding one field descriptor. Its providePresenter builds a new MeasuringSystemPresenter when
 * the MVP library needs one, and its bind casts that instance and stores it in the activity's
 * presenter property.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MeasuringSystemActivity$$PresentersBinder` :
    PresenterBinder<MeasuringSystemActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<MeasuringSystemActivity>> {
        return mutableListOf<PresenterField<MeasuringSystemActivity>>().also { list ->
            list.add(presenterBinder())
        }
    }

    /**
     * Describes the activity's "presenter" property with LOCAL type and a null tag; the class
     * argument is the type every provided presenter must have.
     */
    open inner class presenterBinder :
        PresenterField<MeasuringSystemActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            MeasuringSystemPresenter::class.java
        ) {

        override fun bind(target: MeasuringSystemActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for anything other than a
            // MeasuringSystemPresenter; providePresenter below only ever returns that type.
            target.presenter = presenter as MeasuringSystemPresenter
        }

        override fun providePresenter(delegateTag: MeasuringSystemActivity):
                MvpPresenter<*> {
            return MeasuringSystemPresenter()
        }
    }
}
