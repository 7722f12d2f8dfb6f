/*
 * Presenter base for feed lists. It builds a FeedsAdapter from a detached copy of the subclass's
 * feed query, and rebuilds that copy whenever any stored feed or the author subscriptions change.
 * It handles clicks on feeds, trainings, authors, likes and the update prompt by forwarding them
 * to the view and logging analytics.
 */
package com.lorralor.new_android.presentation.feed.base

import android.os.Bundle

import com.lorralor.new_android.App
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.OnAuthorClickListener
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.author_details.info.OnFeedClickListener
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.presentation.feed.FeedsAdapter
import com.lorralor.new_android.repos.getAllFeeds
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getMyCoachAuthor
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.LikeUtils
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.openMarketWithAppPage
import com.lorralor.new_android.utils.withInt
import com.lorralor.new_android.utils.withString

import io.realm.RealmResults

/**
 * Subclasses supply the feed query, the analytics screen name and the subscription manager; this
 * class does the list wiring and click handling.
 */
abstract class BaseFeedsPresenter<V : BaseFeedsView> : BasePresenter<V>(),
        OnFeedClickListener,
        OnAuthorClickListener,
        AuthorProvider,
        OnLikeFeedClickListener,
        OnUpdateAppClickListener {

    // All feeds, observed so the list is refreshed on any change
    private val mFeeds: RealmResults<FeedRealm> = realm.getAllFeeds()

    /**
     * Set only in onFirstViewAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adapter: FeedsAdapter

    /**
     * Usually a narrower query than mFeeds; this is what the list actually shows.
     */
    protected abstract val feeds: RealmResults<FeedRealm>
    protected abstract val analyticsScreenName: String
    protected abstract val authorSubscriptionManager: AuthorSubscriptionManager

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The adapter gets a detached copy, not live Realm objects, and this presenter is passed
        // for all five callback arguments.
        adapter = FeedsAdapter(
                feeds.copyFromRealm(),
                gender,
                this,
                this,
                this,
                this,
                this
        )
        viewState.setVisibilityEmptyView(feeds.isEmpty())
        viewState.setupAdapter(adapter)
        // Both listeners are registered after the adapter is assigned, so setupFeeds never reaches
        // an uninitialized adapter.
        mFeeds.doOnChanged {
            setupFeeds()
        }
        // Subscription changes can change which feeds the subclass query returns, so they also
        // trigger a refresh.
        authorSubscriptionManager.doOnChanged {
            setupFeeds()
        }
    }

    private fun setupFeeds() {
        // The copy is remade on every change because the adapter holds detached objects that do
        // not update themselves.
        val feeds = feeds.copyFromRealm()
        viewState.setVisibilityEmptyView(feeds.isEmpty())
        adapter.updateAdapter(feeds)
    }

    override fun onFeedClick(feedId: String) {
        viewState.openFeedPostScreen(feedId)
        // If the id is no longer in the query, the analytics fields fall back to empty strings.
        val feed = feeds.firstOrNull { it.id == feedId }
        App.analytics.logScreen("feed post", Bundle()
                .withString("title", feed?.title?.en ?: "")
                .withString("type", feed?.type?.toLowerCase() ?: "")
                .withString("authorId", feed?.authorId ?: "")
                .withString("screen", analyticsScreenName))
    }

    override fun onTrainingClick(trainingId: String, feedId: String) {
        viewState.openTrainingDetailsScreen(trainingId)
        val feed = feeds.firstOrNull { it.id == feedId }
        App.analytics.logScreen("feed post workout", Bundle()
                .withString("title", feed?.title?.en ?: "")
                .withString("authorId", feed?.authorId ?: ""))
    }

    override fun onAuthorClick(authorId: String) {
        viewState.openAuthorDetailsScreen(authorId)
    }

    /**
     * An unknown author id falls back to the MyCoach author; null only when that one isn't stored
     * either.
     */
    override fun getAuthorById(id: String): AuthorRealm? =
            realm.getAuthorById(id) ?: realm.getMyCoachAuthor()

    override fun onLikeFeedClick(feedId: String, likesCount: Int) {
        // Analytics are logged only inside the callback given to tryToLikeFeed, so whether and
        // when the event is sent depends on that call. The logged likes value is the count passed
        // in.
        LikeUtils.tryToLikeFeed(feedId, getUserId(), likesCount, {
            val feed = feeds.firstOrNull { it.id == feedId }
            App.analytics.logButtonClick("feed like post", Bundle()
                    .withString("title", feed?.title?.en ?: "")
                    .withString("type", feed?.type?.toLowerCase() ?: "")
                    .withString("authorId", feed?.authorId ?: "")
                    .withString("screen", analyticsScreenName)
                    .withInt("likes", likesCount))
        })
    }

    override fun onUpdateAppClick() {
        applicationContext.openMarketWithAppPage()
    }
}
