/*
 * Connects WorkoutActivity's presenter field to Moxy. It declares one presenter field, asks the
 * activity's own factory method for the instance, and writes that instance back into the
 * activity's presenter field.
 */
package com.lorralor.new_android.presentation.workout;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class WorkoutActivity$$PresentersBinder extends PresenterBinder<WorkoutActivity> {
    public List<PresenterField<WorkoutActivity>> getPresenterFields() {
        List<PresenterField<WorkoutActivity>> presenters = new ArrayList<>(1);

        presenters.add(new presenterBinder());

        return presenters;
    }

    public class presenterBinder extends PresenterField<WorkoutActivity> {
        public presenterBinder() {
            // The tag "presenter" matches the field name, and LOCAL keeps the presenter tied to
            // this activity's delegate rather than shared between screens.
            super("presenter", PresenterType.LOCAL, null, WorkoutPresenter.class);
        }

        @Override
        public void bind(WorkoutActivity target, MvpPresenter presenter) {
            // The cast holds because WorkoutPresenter is the class declared for this field above.
            target.presenter = (WorkoutPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WorkoutActivity delegated) {
            // Going through providePresenter lets the planned workout id from the intent reach the
            // presenter's constructor.
            return delegated.providePresenter();
        }
    }
}
