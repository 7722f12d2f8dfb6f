/*
 * Supplies the presenter's view state to Moxy by returning a new SmartSelectionFilterView$$State
 * instance on each request.
 */
package com.lorralor.new_android.presentation.smart_selection.filter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `SmartSelectionFilterPresenter$$ViewStateProvider`() : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SmartSelectionFilterView$$State`()
    }

}
