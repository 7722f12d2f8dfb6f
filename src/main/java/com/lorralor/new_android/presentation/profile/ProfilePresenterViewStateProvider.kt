/*
 * Supplies Moxy with a new ProfileView view-state object whenever the framework requests
 * ProfilePresenter's view state.
 */
package com.lorralor.new_android.presentation.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileView$$State`()
    }

}
