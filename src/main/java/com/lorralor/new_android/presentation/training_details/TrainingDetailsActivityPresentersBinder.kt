/*
 * Connects TrainingDetailsActivity's presenter property to Moxy: getPresenterFields returns a
 * single local-scoped field whose bind casts and assigns the presenter, and whose providePresenter
 * asks the activity to build it.
 */
package com.lorralor.new_android.presentation.training_details

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TrainingDetailsActivity$$PresentersBinder` : PresenterBinder<TrainingDetailsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<TrainingDetailsActivity>> {
        return mutableListOf(
            presenterBinder()
        )
    }

    inner class presenterBinder : PresenterField<TrainingDetailsActivity>("presenter", PresenterType.LOCAL,
        null, TrainingDetailsPresenter::class.java) {

        override fun bind(target: TrainingDetailsActivity, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as TrainingDetailsPresenter
        }

        /**
         * Delegating lets the activity create the presenter with the training id from its intent.
         */
        override fun providePresenter(delegateAccessor: TrainingDetailsActivity): MvpPresenter<*> {
            return delegateAccessor.providePresenter()
        }
    }
}
