/*
 * Tells the MVP library about the activity's single presenter field, "presenter", which has LOCAL
 * scope. The library gets the instance through the activity's providePresenter and then writes it
 * into that field.
 */
package com.lorralor.new_android.presentation.video_fullscreen

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `FullScreenVideoActivity$$PresentersBinder` : PresenterBinder<FullScreenVideoActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<FullScreenVideoActivity>> {
        val presenterFields = ArrayList<PresenterField<FullScreenVideoActivity>>()
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    /**
     * Field name, scope and presenter class are passed to PresenterField, with a null tag.
     */
    inner class presenterBinder : PresenterField<FullScreenVideoActivity>("presenter", PresenterType.LOCAL, null, FullScreenVideoPresenter::class.java) {
        override fun bind(activity: FullScreenVideoActivity, presenter: MvpPresenter<*>) {
            // The cast succeeds only because providePresenter returns a FullScreenVideoPresenter.
            activity.presenter = presenter as FullScreenVideoPresenter
        }

        override fun providePresenter(activity: FullScreenVideoActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }
}
