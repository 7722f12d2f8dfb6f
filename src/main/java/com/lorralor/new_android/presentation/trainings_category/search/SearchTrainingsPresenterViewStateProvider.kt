/*
 * Gives SearchTrainingsPresenter its view-state object by returning a new
 * SearchTrainingsView$$State on each call.
 */
package com.lorralor.new_android.presentation.trainings_category.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SearchTrainingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchTrainingsView$$State`()
    }
}
