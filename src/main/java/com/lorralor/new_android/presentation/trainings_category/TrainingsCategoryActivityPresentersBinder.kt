/*
 * Connects TrainingsCategoryActivity to the MVP library's presenter handling. It reports a single
 * presenter field, creates that presenter through the activity's providePresenter, and stores the
 * result into the activity's presenter property.
 */
package com.lorralor.new_android.presentation.trainings_category

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `TrainingsCategoryActivity$$PresentersBinder`: PresenterBinder<TrainingsCategoryActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<TrainingsCategoryActivity>> {
        val presentersList = ArrayList<PresenterField<TrainingsCategoryActivity>>()
        presentersList.add(presenterBinder())
        return presentersList
    }


    /**
     * Describes the field named "presenter" as a LOCAL presenter of type
     * TrainingsCategoryPresenter with a null tag.
     */
    inner class presenterBinder : PresenterField<TrainingsCategoryActivity>("presenter", PresenterType.LOCAL, null, TrainingsCategoryPresenter::class.java) {

        override fun bind(target: TrainingsCategoryActivity, presenter: MvpPresenter<*>) {
            // The cast throws if the library passes any other presenter type.
            target.presenter = presenter as TrainingsCategoryPresenter
        }

        override fun providePresenter(delegateTarget: TrainingsCategoryActivity): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
