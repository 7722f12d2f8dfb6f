/*
 * Connects OneDayStatisticFragment to its presenter for the MVP library. It declares one local
 * presenter field and assigns the created presenter to it. It leaves creation to the fragment, so
 * the date argument reaches the presenter.
 */
package com.lorralor.new_android.presentation.statistic.one_day_stat

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `OneDayStatisticFragment$$PresentersBinder` : PresenterBinder<OneDayStatisticFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<OneDayStatisticFragment>> {
        return mutableListOf(presenterBinder())
    }

    inner class presenterBinder :
        PresenterField<OneDayStatisticFragment>(
            "presenter",
            PresenterType.LOCAL,
            null, OneDayStatisticPresenter::class.java
        ) {

        override fun bind(
            target: OneDayStatisticFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds when the library supplies the OneDayStatisticPresenter class declared
            // above.
            target.presenter = presenter as OneDayStatisticPresenter
        }

        override fun providePresenter(delegated: OneDayStatisticFragment) =
            delegated.providePresenter()
    }

}
