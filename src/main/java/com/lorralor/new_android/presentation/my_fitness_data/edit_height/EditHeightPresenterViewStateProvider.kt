/*
 * Supplies a new `EditHeightView$$State` as the view state that relays the presenter's view calls.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_height

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditHeightPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditHeightView$$State`()
    }
}
