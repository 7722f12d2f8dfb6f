/*
 * Tells the MVP library how to fill the fragment's presenter property: one field entry is listed,
 * a new WorkoutFinishLocationPresenter is built when the library asks for one, and bind casts the
 * instance and stores it in the lateinit field.
 */
package com.lorralor.new_android.presentation.workout_finish.location

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutFinishLocationFragment$$PresentersBinder`:PresenterBinder<WorkoutFinishLocationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<WorkoutFinishLocationFragment>> {
val presentersList = arrayListOf<PresenterField<WorkoutFinishLocationFragment>>()

        presentersList.add(presenterBinder())
return presentersList
    }
    /**
     * LOCAL scope ties the presenter to this fragment's delegate instead of sharing it across
     * views.
     */
    inner class presenterBinder: PresenterField<WorkoutFinishLocationFragment>("presenter",
        PresenterType.LOCAL,
        null,WorkoutFinishLocationPresenter::class.java ) {
        override fun bind(target: WorkoutFinishLocationFragment?, presenter: MvpPresenter<*>?) {
            target!!.presenter=presenter as WorkoutFinishLocationPresenter
        }

        override fun providePresenter(delegateTag: WorkoutFinishLocationFragment?): MvpPresenter<*> {
            return WorkoutFinishLocationPresenter()
        }
    }
}
