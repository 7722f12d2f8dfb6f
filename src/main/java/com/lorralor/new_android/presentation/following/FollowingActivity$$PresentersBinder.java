/*
 * Describes to Moxy the one presenter field of FollowingActivity: its name, type and class, how a
 * presenter is built for it and how the built presenter is stored back into the activity.
 */
package com.lorralor.new_android.presentation.following;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class FollowingActivity$$PresentersBinder extends PresenterBinder<FollowingActivity> {
    public List<PresenterField<FollowingActivity>> getPresenterFields() {
        List<PresenterField<FollowingActivity>> presenters = new ArrayList<>(1);

        presenters.add(new presenterBinder());

        return presenters;
    }

    /**
     * LOCAL type with no tag, so each activity instance gets its own presenter, built without
     * arguments.
     */
    public class presenterBinder extends PresenterField<FollowingActivity> {
        public presenterBinder() {
            super("presenter", PresenterType.LOCAL, null, FollowingPresenter.class);
        }

        @Override
        public void bind(FollowingActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter only builds FollowingPresenter; it writes
            // the activity's lateinit field directly, before the presenter is used there.
            target.presenter = (FollowingPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FollowingActivity delegated) {
            return new FollowingPresenter();
        }
    }
}
