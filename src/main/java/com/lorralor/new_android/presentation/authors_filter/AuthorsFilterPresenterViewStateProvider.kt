/*
 * Gives Moxy a new AuthorsFilterView$$State on each call, which holds the view commands for
 * AuthorsFilterPresenter.
 */
package com.lorralor.new_android.presentation.authors_filter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `AuthorsFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AuthorsFilterView$$State`()
}
