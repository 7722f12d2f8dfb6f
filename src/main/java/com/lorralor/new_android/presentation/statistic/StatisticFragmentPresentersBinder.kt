/*
 * Tells the MVP library how to fill StatisticFragment's presenter. There is one field, named
 * presenter, of local type with no tag, holding a StatisticPresenter.
 */
package com.lorralor.new_android.presentation.statistic

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

    // generated
    class `StatisticFragment$$PresentersBinder` : PresenterBinder<StatisticFragment>() {
        override fun getPresenterFields(): MutableList<PresenterField<StatisticFragment>> {
            // A fresh list with the single field binding is returned on every call.
            val presenterBinders = ArrayList<PresenterField<StatisticFragment>>()
            val presenterBinder = presenterBinder()
            presenterBinders.add(presenterBinder)
            return presenterBinders
        }

        inner class presenterBinder : PresenterField<StatisticFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            StatisticPresenter::class.java
        ) {
            override fun bind(target: StatisticFragment, presenter: MvpPresenter<*>) {
                target.presenter =
                        presenter as StatisticPresenter
            }

            /**
             * A new StatisticPresenter is built with no arguments whenever the library needs one.
             * bind then casts it and stores it in the fragment's presenter field.
             */
            override fun providePresenter(delegateTarget: StatisticFragment): MvpPresenter<*> {
                return StatisticPresenter()
            }
        }
    }
