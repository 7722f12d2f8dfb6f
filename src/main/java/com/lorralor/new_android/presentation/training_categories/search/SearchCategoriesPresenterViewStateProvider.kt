package com.lorralor.new_android.presentation.training_categories.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SearchCategoriesPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new SearchCategoriesView$$State each time the presenter's view state is requested.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SearchCategoriesView$$State`()
    }
}
