/*
 * Tells Moxy how to create and attach OtherActivity's single presenter field. getPresenterFields
 * returns one PresenterField for the local OtherPresenter. Its providePresenter builds a new
 * instance, and its bind stores that instance in the activity's presenter property.
 */
package com.lorralor.new_android.presentation.other

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `OtherActivity$$PresentersBinder` : PresenterBinder<OtherActivity>() {
    override fun getPresenterFields(): List<PresenterField<OtherActivity>> {
        val presenters = ArrayList<PresenterField<OtherActivity>>(1)

        presenters.add(presenterBinder())

        return presenters
    }

    inner class presenterBinder : PresenterField<OtherActivity>("presenter", PresenterType.LOCAL, null, OtherPresenter::class.java) {
        override fun bind(target: OtherActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever creates OtherPresenter.
            target.presenter = presenter as OtherPresenter
        }

        override fun providePresenter(delegateTag: OtherActivity): MvpPresenter<*> {
            return OtherPresenter()
        }
    }
}
