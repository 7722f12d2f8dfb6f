package com.lorralor.new_android.presentation.sign_up

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Supplies the SignUpView$$State that queues the sign-up presenter's commands until the view
 * attaches.
 */
class `SignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new state per call, so queued commands belong to one presenter only.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `SignUpView$$State`()
}
