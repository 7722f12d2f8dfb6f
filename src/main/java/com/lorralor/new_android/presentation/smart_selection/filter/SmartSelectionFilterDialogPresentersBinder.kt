/*
 * Attaches a presenter to SmartSelectionFilterDialog for the MVP library: getPresenterFields lists
 * the single presenter field, and that field creates the presenter and writes it into the dialog's
 * lateinit property.
 */
package com.lorralor.new_android.presentation.smart_selection.filter

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SmartSelectionFilterDialog$$PresentersBinder` : PresenterBinder<SmartSelectionFilterDialog>() {
    override fun getPresenterFields(): List<PresenterField<SmartSelectionFilterDialog>> {
        val result = ArrayList<PresenterField<SmartSelectionFilterDialog>>()
        result.add(presenterBinder())
        return result
    }

    /**
     * Declares the "presenter" field as LOCAL with a null tag; bind casts to
     * SmartSelectionFilterPresenter, and providePresenter builds a fresh one.
     */
    inner class presenterBinder : PresenterField<SmartSelectionFilterDialog>("presenter", PresenterType.LOCAL, null, SmartSelectionFilterPresenter::class.java) {
        override fun bind(target: SmartSelectionFilterDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SmartSelectionFilterPresenter
        }

        override fun providePresenter(target: SmartSelectionFilterDialog): MvpPresenter<*> {
            return SmartSelectionFilterPresenter()
        }

    }
}
