/*
 * Each call hands EditFitnessGoalPresenter a new EditFitnessGoalView$$State, which queues and
 * replays that presenter's view commands.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_goal

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditFitnessGoalPresenter$$ViewStateProvider` : ViewStateProvider() {
    override
    fun getViewState(): MvpViewState<out MvpView> {
        return `EditFitnessGoalView$$State`()
    }
}
