/*
 * Gives the presenter its view state by creating a new AuthorDetailsView$$State instance on every
 * call.
 */
package com.lorralor.new_android.presentation.author_details

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthorDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorDetailsView$$State`()
    }
}
