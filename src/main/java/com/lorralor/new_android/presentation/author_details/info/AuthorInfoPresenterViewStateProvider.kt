/*
 * Hands the presenter machinery a fresh AuthorInfoView$$State on each call, which records and
 * replays view commands.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AuthorInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthorInfoView$$State`()
    }
}
