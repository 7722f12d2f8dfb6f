/*
 * Decides, once, which picker the view shows when the first view attaches.
 */
package com.lorralor.new_android.presentation.workout.tried_exercise_control

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.presentation.base.BasePresenter

@InjectViewState
class TriedExerciseControlPresenter(private val intValue: Int = 0, private val floatValue: Float = 0f)
    : BasePresenter<TriedExerciseControlView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A positive float wins; a floatValue of 0f or -1f falls back to the Int picker seeded
        // with intValue.
        if (floatValue > 0) {
            viewState.showNumberPicker(floatValue)
        } else {
            viewState.showNumberPicker(intValue)
        }
    }
}
