/*
 * Supplies Moxy with the generated TrainingsTypeView$$State, the view-state object through which
 * the presenter's viewState commands pass.
 */
package com.lorralor.new_android.presentation.smart_selection.type

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TrainingsTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TrainingsTypeView$$State`()
    }
}
