/*
 * Declares what the feed details presenter can ask its screen to do, on top of BaseView. Each
 * method's Moxy strategy decides whether a call is kept for views that attach later.
 */
package com.lorralor.new_android.presentation.feed_details

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.base.BaseView

interface FeedDetailsView : BaseView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setupFeedInfo(feed: FeedRealm, author: AuthorRealm?, gender: String)

    /**
     * This is a one-time navigation call. It is delivered once and then dropped, so it does not
     * repeat when the screen re-attaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openTrainingDetailsScreen(trainingId: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openAuthorDetailsScreen(authorId: String)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openFullscreenCover(urls: List<String>, selectedPosition: Int)
}
