/*
 * Tracks the selected feed tab and shows a filter-applied label for that tab only. Tab selection
 * and the filter callback both lead to the two update methods, which read the shared
 * FeedFilterFragment.isFilterApplied flag.
 */
package com.lorralor.new_android.presentation.feed

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.feed_filter.FeedFilterFragment

@InjectViewState
class FeedPresenter : BasePresenter<FeedView>() {

    /**
     * Holds 0 for the feed tab and 1 for the interesting tab; any other value makes
     * updateFilterLabel do nothing.
     */
    private var selectedPage = 0

    /**
     * Assigning the shared callback replaces any earlier one, so a filter change refreshes the
     * most recently created presenter.
     */
    init {
        FeedFilterFragment.onFilterApply = {
            updateFilterLabel()
        }
    }

    fun onFeedSelected() {
        selectedPage = 0
        updateFeedsActiveFilterLabel()
    }

    fun onInterestingSelected() {
        selectedPage = 1
        updateInterestingActiveFilterLabel()
    }

    fun onFilterExpanded() {

    }

    fun onFilterCollapsed() {

    }

    private fun updateFilterLabel() {
        when (selectedPage) {
            0 -> updateFeedsActiveFilterLabel()
            1 -> updateInterestingActiveFilterLabel()
        }
    }

    /**
     * Hides the other label first, so at most one label ends up visible.
     */
    private fun updateFeedsActiveFilterLabel() {
        viewState.displayingInterestingFilterAppliedLabel(false)
        viewState.displayingFeedFilterAppliedLabel(FeedFilterFragment.isFilterApplied)
    }

    private fun updateInterestingActiveFilterLabel() {
        viewState.displayingFeedFilterAppliedLabel(false)
        viewState.displayingInterestingFilterAppliedLabel(FeedFilterFragment.isFilterApplied)
    }

}
