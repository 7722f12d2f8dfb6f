/*
 * Gives the presenter, annotated with InjectViewState, a fresh WorkoutFinishDifficultyView$$State
 * that queues its view commands.
 */
package com.lorralor.new_android.presentation.workout_finish.difficulty

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `WorkoutFinishDifficultyPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WorkoutFinishDifficultyView$$State`()
    }
}
