/*
 * Adds the author screen's commands to BaseView. The adapter is kept and replayed to each newly
 * attached view, while opening feed or training details runs once and is then dropped.
 */
package com.lorralor.new_android.presentation.author_details.info

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.presentation.base.BaseView

interface AuthorInfoView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupAdapter(adapter: AuthorInfoAdapter)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openFeedDetails(feedId: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTrainingDetailsScreen(trainingId: String)
}
