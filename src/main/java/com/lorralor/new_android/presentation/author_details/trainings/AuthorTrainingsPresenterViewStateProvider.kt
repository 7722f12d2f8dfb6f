/*
 * Gives Moxy a new `AuthorTrainingsView$$State` each time AuthorTrainingsPresenter needs a view
 * state.
 */
package com.lorralor.new_android.presentation.author_details.trainings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthorTrainingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorTrainingsView$$State`()
    }
}
