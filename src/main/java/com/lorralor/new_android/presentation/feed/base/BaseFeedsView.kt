/*
 * Defines the view contract for feed screens on top of BaseView, with five calls. The two state
 * calls use AddToEndSingleStrategy, so only the latest of each is kept and replayed to a view that
 * attaches later. The three navigation calls use OneExecutionStateStrategy and are delivered once.
 */
package com.lorralor.new_android.presentation.feed.base

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView
import com.lorralor.new_android.presentation.feed.FeedsAdapter

interface BaseFeedsView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setVisibilityEmptyView(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: FeedsAdapter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFeedPostScreen(feedId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTrainingDetailsScreen(trainingId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)
}
