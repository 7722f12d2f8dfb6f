/*
 * Adds two filter-label calls to BaseView, both kept with AddToEndSingleStrategy so a recreated
 * view gets the latest visibility of each label.
 */
package com.lorralor.new_android.presentation.feed

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface FeedView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun displayingFeedFilterAppliedLabel(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun displayingInterestingFilterAppliedLabel(visible: Boolean)
}
