/*
 * Tells the MVP library how to fill the dialog's presenter field: one local presenter with no tag,
 * created fresh by providePresenter and assigned by bind.
 */
package com.lorralor.new_android.presentation.profile.workout_time_notification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `WorkoutTimeNotificationDialog$$PresentersBinder` :
    PresenterBinder<WorkoutTimeNotificationDialog>() {

    override fun getPresenterFields() =
        mutableListOf<PresenterField<WorkoutTimeNotificationDialog>>().apply {
            add(presenterBinder())
        }

    inner class presenterBinder : PresenterField<WorkoutTimeNotificationDialog>(
        "presenter",
        PresenterType.LOCAL,
        null,
        WorkoutTimeNotificationPresenter::class.java
    ) {

        /**
         * The cast assumes the library passes back the presenter built by providePresenter; any
         * other type throws ClassCastException.
         */
        override fun bind(target: WorkoutTimeNotificationDialog, presenter: MvpPresenter<*>) {
            target.presenter = presenter as WorkoutTimeNotificationPresenter
        }

        override fun providePresenter(delegateProvider: WorkoutTimeNotificationDialog) =
            WorkoutTimeNotificationPresenter()
    }
}
