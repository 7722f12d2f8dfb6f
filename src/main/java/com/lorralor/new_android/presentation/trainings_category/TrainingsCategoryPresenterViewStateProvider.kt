/*
 * Supplies Moxy with a new TrainingsCategoryView$$State, the object that records and replays
 * commands for the trainings category presenter's views.
 */
package com.lorralor.new_android.presentation.trainings_category

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TrainingsCategoryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrainingsCategoryView$$State`()
    }
}
