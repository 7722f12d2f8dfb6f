/*
 * Supplies the view state for EditWeightPresenter by creating a new `EditWeightView$$State` on
 * each call.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_weight

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Generated class
class `EditWeightPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `EditWeightView$$State`()
}
