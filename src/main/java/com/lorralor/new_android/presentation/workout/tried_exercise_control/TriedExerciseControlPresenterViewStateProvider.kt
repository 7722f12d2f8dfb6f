/*
 * Supplies the state object that the presenter's viewState calls pass through, creating a new
 * TriedExerciseControlView$$State each time it is asked.
 */
package com.lorralor.new_android.presentation.workout.tried_exercise_control

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TriedExerciseControlPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return `TriedExerciseControlView$$State`()
	}
}
