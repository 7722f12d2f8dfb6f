package com.lorralor.new_android.presentation.feed_filter

import com.lorralor.new_android.presentation.base.BaseView

/**
 * View for choosing feed tags; adds tag selection calls to the shared BaseView set.
 */
interface FeedFilterView : BaseView {
    fun setupTags(tags: List<String>, selectedTags: List<String>)
    fun unselectAllTags()
    fun selectTags(tags: List<String>)
}
