/*
 * Feed presenter for the interesting screen. It differs from FeedsPresenter only in its analytics
 * name and in passing the followed author ids to getFeedsByAuthorsExcludeIds. Injection from
 * App.appComponent runs in init.
 */
package com.lorralor.new_android.presentation.feed.interesting

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.presentation.feed.base.BaseFeedsPresenter
import com.lorralor.new_android.presentation.feed.base.BaseFeedsView
import com.lorralor.new_android.repos.getFeedsByAuthorsExcludeIds
import com.lorralor.new_android.utils.AuthorSubscriptionManager

import io.realm.RealmResults

import javax.inject.Inject

@InjectViewState
class InterestingPresenter : BaseFeedsPresenter<BaseFeedsView>() {
    
    @Inject override lateinit var authorSubscriptionManager: AuthorSubscriptionManager
    
    override val analyticsScreenName: String = "interesting"
    
    /**
     * This must finish before feeds is read, because authorSubscriptionManager is lateinit.
     */
    init {
        App.appComponent.inject(this)
    }
    
    /**
     * This is re-evaluated on every access, so it always uses the current followingAuthorsIds.
     */
    override val feeds: RealmResults<FeedRealm> get() {
        return getFeedsByAuthorsExcludeIds(realm, authorSubscriptionManager.followingAuthorsIds)
    }
}
