package com.lorralor.new_android.presentation.workout_creation

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

/**
 * Connects the annotated presenter field of WorkoutCreationActivity to the MVP library.
 */
class `WorkoutCreationActivity$$PresentersBinder` : PresenterBinder<WorkoutCreationActivity>() {

    /**
     * The tag "presenter" matches the field name. LOCAL ties one presenter to this activity, and
     * that presenter is kept across its recreation.
     */
    inner class presenterBinder : PresenterField<WorkoutCreationActivity>(
        "presenter",
        PresenterType.LOCAL, null,
        WorkoutCreationPresenter::class.java
    ) {
        override fun bind(
            target: WorkoutCreationActivity,
            presenter: MvpPresenter<*>?
        ) {
            // The cast holds because WorkoutCreationPresenter is the class given to the field
            // above.
            target.presenter = presenter as WorkoutCreationPresenter
        }

        /**
         * Presenter creation goes through the activity so the intent extras can seed it.
         */
        override fun providePresenter(delegated: WorkoutCreationActivity): MvpPresenter<*> =
            delegated.providePresenter()

    }

    override fun getPresenterFields(): MutableList<PresenterField<WorkoutCreationActivity>> {
        return mutableListOf<PresenterField<WorkoutCreationActivity>>().apply {
            // The activity has a single injected presenter, so the list holds one field.
            add(presenterBinder())
        }
    }

}
