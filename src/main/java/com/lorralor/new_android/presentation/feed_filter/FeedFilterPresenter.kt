/*
 * Keeps the shared selection list in step with chip taps and sends the tag list to the view when
 * it is created. Apply marks the filter active only when at least one tag is selected, then calls
 * the callback.
 */
package com.lorralor.new_android.presentation.feed_filter

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.presentation.base.BasePresenter

@InjectViewState
class FeedFilterPresenter : BasePresenter<FeedFilterView>() {
    init {
        viewState.setupTags(FeedFilterFragment.tags, FeedFilterFragment.selectedTags)
    }

    fun onTagSelectionChanged(tag: String, selected: Boolean) {
        if (selected) FeedFilterFragment.selectedTags.add(tag)
        else FeedFilterFragment.selectedTags.removeAll { it == tag }
    }

    fun onCleanOffClick() {
        FeedFilterFragment.selectedTags.clear()
        viewState.unselectAllTags()
    }

    fun onApplyFilterClick() {
        FeedFilterFragment.isFilterApplied = FeedFilterFragment.selectedTags.isNotEmpty()

        FeedFilterFragment.onFilterApply()
    }
}
