/*
 * Subclasses receive each debounced query from the search activity and react to it.
 */
package com.lorralor.new_android.presentation.search.base

import com.lorralor.new_android.presentation.base.BasePresenter

abstract class BaseSearchPresenter<V : BaseSearchView> : BasePresenter<V>() {
    abstract fun onSearchQueryChanged(searchQuery: String)
}
