/*
 * Gives each EditAgePresenter its own new `EditAgeView$$State` to queue and replay view calls.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_age

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditAgePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EditAgeView$$State`()
}
