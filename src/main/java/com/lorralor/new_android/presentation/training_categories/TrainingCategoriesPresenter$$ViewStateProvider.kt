/*
 * Returns a new TrainingCategoriesView$$State on each call, so presenter calls to its view go
 * through that command queue.
 */
package com.lorralor.new_android.presentation.training_categories

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

@SuppressWarnings("all")
open class `TrainingCategoriesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `TrainingCategoriesView$$State`()
}
