/*
 * Gives the MVP framework a fresh EditProfileView$$State to act as the view state for
 * EditProfilePresenter.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EditProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `EditProfileView$$State`()
    }
}
