/*
 * Tells Moxy that SplashActivity has a single presenter field, named presenter, of LOCAL type with
 * no tag; the framework asks providePresenter for a new SplashPresenter and bind stores it in the
 * activity.
 */
package com.lorralor.new_android.presentation.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SplashActivity>> {
        val presenters: MutableList<PresenterField<SplashActivity>> = ArrayList()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SplashActivity>("presenter", PresenterType.LOCAL, null, SplashPresenter::class.java) {

        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>?) {
            // The unchecked cast throws if any other presenter type is passed.
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegateView: SplashActivity) : MvpPresenter<*>
            = SplashPresenter()
    }
}
