/*
 * Gives the presenter a generated EditGenderView$$State as its viewState, and the presenter's
 * viewState calls go through that object.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_gender

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditGenderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `EditGenderView$$State`()

}
