/*
 * Supplies Moxy with the view state for FavoriteTrainingsPresenter; each call returns a new
 * FavoriteTrainingsView$$State.
 */
package com.lorralor.new_android.presentation.favorite_trainings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FavoriteTrainingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `FavoriteTrainingsView$$State`()
    }
}
