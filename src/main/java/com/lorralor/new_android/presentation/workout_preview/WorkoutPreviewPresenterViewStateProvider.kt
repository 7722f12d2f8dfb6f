/*
 * Gives WorkoutPreviewPresenter its view state: each getViewState call returns a new
 * WorkoutPreviewView$$State instance.
 */
package com.lorralor.new_android.presentation.workout_preview

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutPreviewPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = `WorkoutPreviewView$$State`()
}
