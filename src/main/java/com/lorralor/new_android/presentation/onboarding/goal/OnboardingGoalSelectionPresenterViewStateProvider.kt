package com.lorralor.new_android.presentation.onboarding.goal

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/*
 * This class is responsible for creating ViewState
 * for OnboardingGoalSelectionPresenter
 */
public class `OnboardingGoalSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
  /**
   * Each presenter gets its own state object, which replays queued commands to newly attached
   * views.
   */
  public override fun getViewState(): MvpViewState<out MvpView> = `OnboardingGoalSelectionView$$State`()
}
