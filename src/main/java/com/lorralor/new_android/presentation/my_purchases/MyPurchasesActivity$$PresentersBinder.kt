/*
 * Tells the Moxy library how to supply and attach the presenter of MyPurchasesActivity:
 * getPresenterFields returns one field description, whose providePresenter builds a new
 * MyPurchasesPresenter and whose bind stores it in the activity's presenter property.
 */
package com.lorralor.new_android.presentation.my_purchases

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MyPurchasesActivity$$PresentersBinder` : PresenterBinder<MyPurchasesActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<MyPurchasesActivity>> {
        val presenterFields = ArrayList<PresenterField<MyPurchasesActivity>>()

        presenterFields.add(presenterBinder())

        return presenterFields
    }

    inner class presenterBinder : PresenterField<MyPurchasesActivity>(
            "presenter",
            PresenterType . LOCAL,
            null,
            MyPurchasesPresenter::class.java
    ) {

        override fun bind(delegated: MyPurchasesActivity, presenter: MvpPresenter<*>) {
            // The cast assumes the library passes back the presenter this field provided; a
            // presenter of any other type throws ClassCastException here.
            delegated.presenter = presenter as MyPurchasesPresenter
        }

        override fun providePresenter(delegated: MyPurchasesActivity): MvpPresenter<*> {
            return MyPurchasesPresenter()
        }
    }
}
