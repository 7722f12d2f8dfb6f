package com.lorralor.new_android.presentation.workout;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Each call creates a fresh state, so view commands are never shared between presenters.
 */
public class WorkoutPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Supplies the view state that records commands sent to WorkoutView.
        return new WorkoutView$$State();
    }
}
