/*
 * Lists the single presenter field of SignUpActivity for the Moxy delegate, which creates the
 * presenter through the activity and then binds it.
 */
package com.lorralor.new_android.presentation.sign_up

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Binds the presenter field of SignUpActivity; the presenter is built by the activity from its
 * intent.
 */
class `SignUpActivity$$PresentersBinder` : PresenterBinder<SignUpActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SignUpActivity>> {
        val presenters: MutableList<PresenterField<SignUpActivity>> = ArrayList()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * A null tag with LOCAL type keeps the presenter per activity delegate.
     */
    inner class presenterBinder : PresenterField<SignUpActivity>("presenter", PresenterType.LOCAL, null, SignUpPresenter::class.java) {

        /**
         * The presenter parameter is nullable, but the cast requires a SignUpPresenter, so a null
         * value throws here.
         */
        override fun bind(target: SignUpActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as SignUpPresenter
        }

        override fun providePresenter(delegateView: SignUpActivity): MvpPresenter<*> =
            delegateView.providePresenter()
    }
}
