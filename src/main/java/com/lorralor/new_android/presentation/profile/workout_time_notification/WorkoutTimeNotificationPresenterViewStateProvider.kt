/*
 * Supplies a new WorkoutTimeNotificationView$$State as the view state object that the presenter
 * sends its view commands through.
 */
package com.lorralor.new_android.presentation.profile.workout_time_notification

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutTimeNotificationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `WorkoutTimeNotificationView$$State`()
}
