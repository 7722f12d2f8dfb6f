/*
 * Lets the MVP library attach the dialog's presenter. getPresenterFields reports one field. For
 * that field, providePresenter asks the dialog to build the presenter, and bind writes the result
 * into the dialog's presenter property.
 */
package com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ExerciseSetupDialog$$PresentersBinder` : PresenterBinder<ExerciseSetupDialog>() {

    override fun getPresenterFields(): List<PresenterField<ExerciseSetupDialog>> {
        val presenters = ArrayList<PresenterField<ExerciseSetupDialog>>()
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * Describes the field by name and type: LOCAL, with a null tag, holding an
     * ExerciseSetupPresenter.
     */
    inner class presenterBinder : PresenterField<ExerciseSetupDialog>
    (
            "presenter",
            PresenterType.LOCAL,
            null,
            ExerciseSetupPresenter::class.java
    ) {
        override fun bind(target: ExerciseSetupDialog, presenter: MvpPresenter<*>) {
            // The cast throws if the library hands over a presenter of another class.
            target.presenter = presenter as com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupPresenter
        }

        override fun providePresenter(delegated: ExerciseSetupDialog): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
