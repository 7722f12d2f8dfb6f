package com.lorralor.new_android.presentation.custom_exercise

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies a fresh `CustomExerciseView$$State` as the view state for CustomExercisePresenter.
 */
class `CustomExercisePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new state on each call, so presenters never share recorded commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CustomExerciseView$$State`()
    }
}
