/*
 * Supplies the view state for WorkoutCollectionPresenter: each getViewState call returns a new
 * `WorkoutCollectionView$$State` instance.
 */
package com.lorralor.new_android.presentation.workout_collection

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `WorkoutCollectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `WorkoutCollectionView$$State`()
}
