/*
 * Hands Moxy the single presenter field of EditAgeActivity. Moxy reads the list from
 * getPresenterFields, asks the nested field object for a presenter when none is stored under its
 * tag, and then calls bind, which sets the activity's lateinit presenter before setupView uses it.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_age

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `EditAgeActivity$$PresentersBinder` : PresenterBinder<EditAgeActivity>() {

    /**
     * The name "presenter" is the tag Moxy stores this presenter under, and the class argument
     * tells it which presenter type to expect.
     */
    inner class presenterBinder: PresenterField<EditAgeActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        EditAgePresenter::class.java
        ) {

        override fun bind(target: EditAgeActivity, presenter: MvpPresenter<*>) {
            // The cast holds for presenters made by providePresenter, which always returns an
            // EditAgePresenter.
            target.presenter = presenter as EditAgePresenter
        }

        override fun providePresenter(activity: EditAgeActivity): MvpPresenter<*> {
            return EditAgePresenter()
        }
    }

    /**
     * A new one-element list is built on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<EditAgeActivity>> {
        val presenters = ArrayList<PresenterField<EditAgeActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
