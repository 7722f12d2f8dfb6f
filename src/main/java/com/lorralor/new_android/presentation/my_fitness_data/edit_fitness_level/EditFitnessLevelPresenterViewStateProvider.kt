/*
 * Supplies the presenter's view state: each call returns a new EditFitnessLevelView$$State, which
 * queues the view commands and replays them.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditFitnessLevelPresenter$$ViewStateProvider` : ViewStateProvider() {
    override
    fun getViewState(): MvpViewState<out MvpView> {
        return com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.`EditFitnessLevelView$$State`()
    }
}
