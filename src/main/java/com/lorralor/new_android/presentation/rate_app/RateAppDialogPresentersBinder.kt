/*
 * Lets the Moxy delegate of RateAppDialog fill its presenter field: getPresenterFields lists one
 * field, whose providePresenter asks the dialog for a presenter and whose bind stores that
 * presenter in the dialog.
 */
package com.lorralor.new_android.presentation.rate_app

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `RateAppDialog$$PresentersBinder` : PresenterBinder<RateAppDialog>() {
    override fun getPresenterFields(): MutableList<PresenterField<RateAppDialog>> {
        val presenters: MutableList<PresenterField<RateAppDialog>> = ArrayList()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * LOCAL type with a null tag keeps the presenter per dialog delegate, not shared under a
     * global tag.
     */
    inner class presenterBinder :
            PresenterField<RateAppDialog>("presenter", PresenterType.LOCAL, null, RateAppPresenter::class.java) {

        override fun bind(target: RateAppDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RateAppPresenter
        }

        override fun providePresenter(delegated: RateAppDialog): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
