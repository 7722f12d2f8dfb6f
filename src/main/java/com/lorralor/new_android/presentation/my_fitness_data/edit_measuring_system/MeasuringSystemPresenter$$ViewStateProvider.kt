/*
 * Gives the presenter its viewState: each call returns a new MeasuringSystemView$$State, which
 * queues commands for the attached views.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MeasuringSystemPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MeasuringSystemView$$State`()
    }
}
