/*
 * Supplies the view state for AuthorsPresenter, returning a new AuthorsView$$State on each call.
 */
package com.lorralor.new_android.presentation.authors

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthorsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorsView$$State`()
    }
}
