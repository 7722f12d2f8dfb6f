/*
 * Tells the MVP framework to back ProgramScorePresenter's viewState with a new
 * ProgramScoreView$$State.
 */
package com.lorralor.new_android.presentation.program_score

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProgramScorePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProgramScoreView$$State`()
    }
}
