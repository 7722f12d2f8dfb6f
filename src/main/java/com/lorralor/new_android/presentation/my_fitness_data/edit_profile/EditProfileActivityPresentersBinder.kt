/*
 * Connects EditProfileActivity's presenter field to the MVP library. getPresenterFields reports
 * one field entry; the library asks it for a presenter through providePresenter, which delegates
 * to the activity's intent-based factory, and then bind stores the result in activity.presenter.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `EditProfileActivity$$PresentersBinder` : PresenterBinder<EditProfileActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<EditProfileActivity>> {
        val presentersList = mutableListOf<PresenterField<EditProfileActivity>>()
        presentersList.add(presenterBinder())
        return presentersList
    }

    /**
     * Describes the field called presenter, of LOCAL type, holding an EditProfilePresenter.
     */
    inner class presenterBinder : PresenterField<EditProfileActivity>(
        "presenter", PresenterType.LOCAL, null, EditProfilePresenter::class.java
    ) {
        override fun bind(view: EditProfileActivity, presenter: MvpPresenter<*>?) {
            view.presenter = presenter as EditProfilePresenter
        }

        override fun providePresenter(activity: EditProfileActivity): MvpPresenter<*> =
            activity.providePresenter()
    }
}
