/*
 * Shows one feed post, loaded by id from the Realm database when the presenter is built, in a
 * FeedDetailsView. On construction it logs the screen and pushes the post with its author to the
 * view, then pushes them again whenever the stored post changes. Click handlers route to other
 * screens, URLs, fullscreen covers, the app's store page or the like helper.
 */
package com.lorralor.new_android.presentation.feed_details

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getFeedById
import com.lorralor.new_android.utils.LikeUtils
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.getLargest
import com.lorralor.new_android.utils.openMarketWithAppPage
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString

@InjectViewState
class FeedDetailsPresenter(private val feedId: String) : BasePresenter<FeedDetailsView>() {

    /**
     * Null when no post has this id, and the handlers then fall back to empty ids, strings or
     * lists.
     */
    private val feed: FeedRealm? = getFeedById(realm, feedId)

    init {
        App.analytics.logScreen("feed screen")
        // Fills the view with the current data now; doOnChanged below repeats this on each
        // reported change.
        feed?.let { updateFeedInfo(it) }
        feed?.doOnChanged {
            updateFeedInfo(feed)
        }
    }

    private fun updateFeedInfo(feed: FeedRealm) = viewState.setupFeedInfo(
            feed, getAuthorById(realm, feed.authorId),
            gender
    )

    fun onTrainingClick() = viewState.openTrainingDetailsScreen(
            feed?.trainingMinimalInfo?.id ?: ""
    )

    fun onAuthorClick() = viewState.openAuthorDetailsScreen(feed?.authorId ?: "")

    fun onLinkClick(link: String) = viewState.openUrl(link)

    /**
     * likesCount goes to LikeUtils and into the analytics bundle. The logging lambda is handed to
     * tryToLikeFeed, which decides when it runs.
     */
    fun onLikeClick(likesCount: Int) = LikeUtils.tryToLikeFeed(
            feedId, getUserId(), likesCount, {
        App.analytics.logButtonClick("feed like post",
                Bundle()
                        .withString("title", feed?.title?.en ?: "")
                        .withString("type", feed?.type?.toLowerCase() ?: "")
                        .withString("authorId", feed?.authorId ?: "")
                        .withString("screen", "post")
                        .withInt("likes", likesCount)
        )
    })

    /**
     * A list of at most one URL, opened at index 0; it is empty when the post or its largest image
     * URL is missing.
     */
    fun onCoverClick() = viewState.openFullscreenCover(listOfNotNull(feed?.image?.getLargest()?.url), 0)

    fun onUpdateClick() = applicationContext.openMarketWithAppPage()

    /**
     * Note covers in note order, skipping any item without a largest image URL.
     */
    fun onNoteCoverClick(position: Int) = viewState.openFullscreenCover(urls = feed?.note?.mapNotNull {
        it.image.getLargest()?.url
    } ?: listOf(), selectedPosition = position)
}
