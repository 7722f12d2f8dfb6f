/*
 * Supplies the feed list for the following screen to the shared BaseFeedsPresenter logic.
 * Dependencies come from App.appComponent in init. Because feeds is a getter, every read calls
 * getFeedsByAuthorsIds again with the current followingAuthorsIds.
 */
package com.lorralor.new_android.presentation.feed.feeds

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.presentation.feed.base.BaseFeedsPresenter
import com.lorralor.new_android.presentation.feed.base.BaseFeedsView
import com.lorralor.new_android.repos.getFeedsByAuthorsIds
import com.lorralor.new_android.utils.AuthorSubscriptionManager

import io.realm.RealmResults

import javax.inject.Inject

@InjectViewState
class FeedsPresenter : BaseFeedsPresenter<BaseFeedsView>() {
    
    /**
     * This is lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject override lateinit var authorSubscriptionManager: AuthorSubscriptionManager
    
    override val analyticsScreenName: String = "feed"
    
    /**
     * Injection runs in init so the subscription manager is ready before any base class call
     * reaches feeds.
     */
    init {
        App.appComponent.inject(this)
    }
    
    /**
     * This is computed on every access rather than cached, so a change in subscriptions shows up
     * on the next read.
     */
    override val feeds: RealmResults<FeedRealm> get() {
        return getFeedsByAuthorsIds(realm, authorSubscriptionManager.followingAuthorsIds)
    }
}
