/*
 * Lists the presenter fields of RelaxDayActivity for Moxy and shows how each one is filled. There
 * is one field, "presenter", of LOCAL type with no tag. It is created through the activity's
 * providePresenter and assigned back in bind.
 */
package com.lorralor.new_android.presentation.relax_day

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `RelaxDayActivity$$PresentersBinder` : PresenterBinder<RelaxDayActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<RelaxDayActivity>> {
        val presenters = ArrayList<PresenterField<RelaxDayActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<RelaxDayActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        RelaxDayPresenter::class.java) {

        override fun bind(target: RelaxDayActivity, presenter: MvpPresenter<*>?) {
            // The cast assumes the delegate passes back the RelaxDayPresenter that this field
            // declares.
            target.presenter = presenter as RelaxDayPresenter
        }

        override fun providePresenter(delegated: RelaxDayActivity): RelaxDayPresenter? =
            delegated.providePresenter()
    }
}
