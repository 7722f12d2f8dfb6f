/*
 * Supplies Moxy with the single presenter field of MainActivity. The field is created through the
 * activity's providePresenter, so it gets the welcome flag from the intent, and the result is then
 * assigned back to the activity's presenter property.
 */
package com.lorralor.new_android.presentation.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList

// Looked up by name by Moxy
class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<MainActivity>> {
        val presenters = ArrayList<PresenterField<MainActivity>>()
        presenters.add(presenterBinder())

        return presenters
    }

    /**
     * Declares a LOCAL presenter with a null tag, matched by the field name "presenter".
     */
    inner class presenterBinder : PresenterField<MainActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            MainPresenter::class.java
    ) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always returns a MainPresenter.
            target.presenter = presenter as MainPresenter
        }

        override fun providePresenter(activity: MainActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }

}
