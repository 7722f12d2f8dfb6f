package com.lorralor.new_android.presentation.following;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class FollowingPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Supplies the view state that records commands sent to FollowingView.
        return new FollowingView$$State();
    }
}
