/*
 * Registers the dialog's single presenter field with Moxy. It creates the presenter through the
 * dialog's providePresenter and writes it into the dialog's presenter field.
 */
package com.lorralor.new_android.presentation.program_score

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ProgramScoreDialog$$PresentersBinder` : PresenterBinder<ProgramScoreDialog>() {
    override fun getPresenterFields(): MutableList<PresenterField<ProgramScoreDialog>> {

        var presenters: MutableList<PresenterField<ProgramScoreDialog>> =
                ArrayList<PresenterField<ProgramScoreDialog>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Describes the field named "presenter" as a LOCAL presenter with no tag, of type
     * ProgramScorePresenter.
     */
    inner class presenterBinder() :
            PresenterField<ProgramScoreDialog>("presenter", PresenterType.LOCAL, null, ProgramScorePresenter::class.java) {

        override fun bind(delegateTarget: ProgramScoreDialog?, presenter: MvpPresenter<*>?) {

            // Assumes a non-null target and a presenter of type ProgramScorePresenter.
            delegateTarget!!.presenter = presenter as ProgramScorePresenter
        }

        override fun providePresenter(delegateTarget: ProgramScoreDialog?): MvpPresenter<*> {
            return delegateTarget!!.providePresenter()
        }
    }
}
