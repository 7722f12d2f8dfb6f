/*
 * Tells the MVP library how to fill the activity's presenter field. It registers one LOCAL field
 * named "presenter" whose factory builds a new EditWeightPresenter. The library then assigns that
 * instance to the activity through bind.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_weight

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

// Generated class
class `EditWeightActivity$$PresentersBinder` : PresenterBinder<EditWeightActivity>() {

    inner class presenterBinder : PresenterField<EditWeightActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        EditWeightPresenter::class.java
    ) {

        override fun bind(target: EditWeightActivity, presenter: MvpPresenter<*>) {
            // The cast matches the presenter class declared in the constructor arguments above.
            target.presenter = presenter as EditWeightPresenter
        }

        override fun providePresenter(delegate: EditWeightActivity): MvpPresenter<*> {
            return EditWeightPresenter()
        }
    }

    /**
     * The list holds a single entry because the activity has only one injected presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<EditWeightActivity>> {
        val presenters = ArrayList<PresenterField<EditWeightActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }
}
