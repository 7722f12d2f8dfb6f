/*
 * Supplies MyFitnessDataPresenter's view state and creates a new `MyFitnessDataView$$State` on
 * every call.
 */
package com.lorralor.new_android.presentation.my_fitness_data

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MyFitnessDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView>
            = `MyFitnessDataView$$State`()
}
