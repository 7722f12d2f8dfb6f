/*
 * Registers the activity's presenter field with the MVP library. The library gets one LOCAL field
 * named "presenter" from this binder. It calls providePresenter to build an EditGenderPresenter
 * and then bind to assign that presenter to the activity's field.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_gender

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `EditGenderActivity$$PresentersBinder` : PresenterBinder<EditGenderActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<EditGenderActivity>> {
        val list = mutableListOf<PresenterField<EditGenderActivity>>()
        list.add(presenterBinder())
        return list
    }

    inner class presenterBinder : PresenterField<EditGenderActivity>("presenter", PresenterType.LOCAL, null, EditGenderPresenter::class.java) {
        override fun bind(target: EditGenderActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EditGenderPresenter
        }

        /**
         * Each call builds a new presenter with no arguments, and the presenter loads its own
         * state when it is created.
         */
        override fun providePresenter(delegateTag: EditGenderActivity): MvpPresenter<*> {
            return EditGenderPresenter()
        }
    }

}
