/*
 * Moxy binder for PremiumV1Activity. It declares one LOCAL presenter field named "presenter",
 * creates a new PremiumV1Presenter when Moxy needs one, and assigns the instance to the activity's
 * lateinit field.
 */
package com.lorralor.new_android.presentation.premium.v1

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PremiumV1Activity$$PresentersBinder` : PresenterBinder<PremiumV1Activity>() {

    override fun getPresenterFields(): MutableList<PresenterField<PremiumV1Activity>> {
        val fields = ArrayList<PresenterField<PremiumV1Activity>>()
        fields.add(presenterBinder())
        return fields
    }

    inner class presenterBinder : PresenterField<PremiumV1Activity>("presenter", PresenterType.LOCAL, null, PremiumV1Presenter::class.java) {

        override fun bind(view: PremiumV1Activity, presenter: MvpPresenter<*>) {
            // The cast cannot fail here because providePresenter only ever returns
            // PremiumV1Presenter.
            view.presenter = presenter as PremiumV1Presenter
        }

        override fun providePresenter(delegateView: PremiumV1Activity): MvpPresenter<*> =
            PremiumV1Presenter()
    }
}
