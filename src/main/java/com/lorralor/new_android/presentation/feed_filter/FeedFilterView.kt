/*
 * Declares the tag-filter screen's view contract on top of BaseView. Clearing all selections runs
 * once; the other two calls use the default add-to-end strategy.
 */
package com.lorralor.new_android.presentation.feed_filter

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface FeedFilterView : BaseView {
    fun setupTags(tags: List<String>, selectedTags: List<String>)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun unselectAllTags()
    fun selectTags(tags: List<String>)
}
