/*
 * Registers a single presenter field, named "presenter", with LOCAL type and no tag, for
 * EditHeightActivity. providePresenter builds a new EditHeightPresenter, and bind casts it and
 * stores it in the activity's lateinit field.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_height

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `EditHeightActivity$$PresentersBinder` : PresenterBinder<EditHeightActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<EditHeightActivity>> {
        val presenters = ArrayList<PresenterField<EditHeightActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder: PresenterField<EditHeightActivity>("presenter", PresenterType.LOCAL, null, EditHeightPresenter::class.java) {
        override fun bind(target: EditHeightActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as EditHeightPresenter
        }
        override fun providePresenter(delegateView: EditHeightActivity): MvpPresenter<*> {
            return EditHeightPresenter()
        }
    }
}
