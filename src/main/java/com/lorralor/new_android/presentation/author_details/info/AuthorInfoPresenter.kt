/*
 * Backs the author profile screen. At construction it loads the author and that author's feeds
 * from the presenter's realm, builds one AuthorInfoAdapter wired back to itself, and hands the
 * adapter to the view. After that, the presenter answers every adapter callback and lookup,
 * turning taps on feeds, trainings, social links, products, likes and the update prompt into
 * analytics events, view commands or launched activities. The feeds collection is shared with the
 * adapter and is sent to it again on change.
 */
package com.lorralor.new_android.presentation.author_details.info

import android.content.ActivityNotFoundException
import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.enums.SocialNetwork
import com.lorralor.new_android.interfaces.AuthorProvider
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.interfaces.OnLikeFeedClickListener
import com.lorralor.new_android.interfaces.OnUpdateAppClickListener
import com.lorralor.new_android.model.db.author.AuthorProductRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.db.author.AuthorTagRealm
import com.lorralor.new_android.presentation.author_details.info.view_holder.OnProductClickListener
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getAuthorTagById
import com.lorralor.new_android.repos.getFeedsByAuthorId
import com.lorralor.new_android.utils.LikeUtils
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.openMarketWithAppPage
import com.lorralor.new_android.utils.withString

@InjectViewState
class AuthorInfoPresenter(private val authorId: String) : BasePresenter<AuthorInfoView>(),
        OnFeedClickListener, OnSocialLinkClickListener, AuthorTagProvider, AuthorProvider,
        OnLikeFeedClickListener, OnProductClickListener, OnUpdateAppClickListener {

    private val author = realm.getAuthorById(authorId)
    internal val feeds = realm.getFeedsByAuthorId(author?.id ?: "")

    /**
     * This block runs after author and feeds are set because Kotlin runs property initialisers and
     * init blocks in declaration order; moving it above those properties would make it read them
     * before they are initialised.
     */
    init {
        setupAuthorInfo()
    }

    override fun onFeedClick(feedId: String) {
        // The event carries the tapped feed's lowercased type, found by id among the loaded feeds.
        // It falls back to an empty value when no feed matches or the type is null.
        App.analytics.logScreen("coach profile post", Bundle()
                .withString("type", feeds.find { feed -> feed.id == feedId }?.type?.toLowerCase() ?: "")
                .withString("authorId", authorId))
        viewState.openFeedDetails(feedId)
    }

    override fun onTrainingClick(trainingId: String, feedId: String) {
        viewState.openTrainingDetailsScreen(trainingId)
    }

    override fun onSocialLinkClick(link: String, type: SocialNetwork) {
        try {
            // Only Instagram and YouTube taps are logged. Logging happens before the launch, so
            // the event is recorded even when the fallback below runs.
            if (listOf(SocialNetwork.INSTAGRAM, SocialNetwork.YOUTUBE).contains(type))
                App.analytics.logButtonClick("coach profile social", Bundle()
                        .withString("social", type.name.toLowerCase()))
            applicationContext.startActivity(type.intent(link))
        } catch (e: ActivityNotFoundException) {
            // No app can handle the social link, open it as a plain URL instead
            viewState.openUrl(link)
        }
    }

    override fun onWebsiteClick(link: String) {
        App.analytics.logButtonClick("coach profile social", Bundle().withString("social", "web"))
        viewState.openUrl(link)
    }

    override fun getAuthorTagById(id: String): AuthorTagRealm? {
        return realm.getAuthorTagById(id)
    }

    override fun getAuthorById(id: String): AuthorRealm? {
        return realm.getAuthorById(id)
    }

    override fun onLikeFeedClick(feedId: String, likesCount: Int) {
        // Liking is handed off with the current user's id and the count the adapter reports; the
        // presenter keeps no like state of its own.
        LikeUtils.tryToLikeFeed(feedId, getUserId(), likesCount)
    }

    override fun onProductClick(product: AuthorProductRealm) {
        viewState.openUrl(product.link)
    }

    override fun onUpdateAppClick() {
        applicationContext.openMarketWithAppPage()
    }

    private fun setupAuthorInfo() {
        // When no author with authorId exists, nothing is set up and the view never receives an
        // adapter.
        if (author != null) {
            // The presenter is passed seven times, matching the seven listener and provider
            // interfaces it implements.
            val adapter = AuthorInfoAdapter(
                    applicationContext,
                    author,
                    gender,
                    this,
                    this,
                    feeds,
                    this,
                    this,
                    this,
                    this,
                    this)
            viewState.setupAdapter(adapter)
            // This is registered only after the adapter reaches the view. It re-sends the same
            // feeds collection to the adapter whenever doOnChanged reports a change.
            feeds.doOnChanged { adapter.feedsChanged(feeds) }
        }
    }
}
