/*
 * Supplies the view state for ExerciseListPresenter by returning a new ExerciseListView$$State on
 * every call.
 */
package com.lorralor.new_android.presentation.exercises_list

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ExerciseListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ExerciseListView$$State`()
    }
}
