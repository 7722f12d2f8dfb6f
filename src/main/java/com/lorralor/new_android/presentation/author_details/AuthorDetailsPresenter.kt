/*
 * Loads an author from Realm and renders it on the view, either as blocked info or as the pager. A
 * live query on the same id re-reads the author and renders again on every change. It logs
 * analytics for the screen and its buttons, and it drives follow and unfollow through the
 * subscription manager, whose callbacks update the button state and stop the spinners.
 */
package com.lorralor.new_android.presentation.author_details

import android.os.Bundle

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.enums.SubscriptionStatus
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.dto.author.AuthorRelationship
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getAuthorsById
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.doOnChanged
import com.lorralor.new_android.utils.withString

import io.realm.RealmResults

import javax.inject.Inject

@InjectViewState
class AuthorDetailsPresenter(private val authorId: String, openedFrom: String) : BasePresenter<AuthorDetailsView>() {

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    private var author: AuthorRealm? = null
    /**
     * Live query kept as a field so its change listener stays attached while the presenter exists.
     */
    private val authors: RealmResults<AuthorRealm>

    init {
        // Read before the analytics call so the nickname can be logged, which logs an empty string
        // if the author is not stored yet.
        author = realm.getAuthorById(authorId)
        authors = realm.getAuthorsById(authorId)
        App.appComponent.inject(this)
        App.analytics.logScreen("coach profile screen", Bundle().withString("coach id", authorId)
                .withString("coach name", author?.nickname ?: "")
                .withString("screen", openedFrom))
        updateSubscriptionStatus(authorSubscriptionManager.getSubscriptionByAuthorId(authorId))
        // If the author is still null, setupInfo does nothing and the progress stays shown until a
        // Realm change brings the author in.
        viewState.showProgress()
        setupInfo()

        // Each change runs setupInfo again, so setupInfo or setupViewPager can be called many
        // times on the view.
        authors.doOnChanged {
            author = realm.getAuthorById(authorId)
            setupInfo()
        }
    }

    private fun setupInfo() {
        author?.let {
            // The progress is hidden from the view's callback, not here.
            viewState.setupInfo(it) {
                viewState.hideProgress()
            }
            if (it.isNoActive) {
                viewState.setupBlockedInfo()
            } else {
                viewState.setupViewPager(authorId, preferences)
            }
        }
    }

    fun onShareClick() {
        App.analytics.logButtonClick("coach profile share",
                Bundle().withString("coach id", authorId)
                        .withString("coach name", author?.nickname ?: ""))
        val message = applicationContext
                .getString(R.string.format_msg_share_author_link_page, author?.shortLink
                        ?: "")
        viewState.share(message)
    }

    fun onFollowClick() {
        App.analytics.logButtonClick("coach follow",
                Bundle().withString("coach id", authorId)
                        .withString("coach name", author?.nickname ?: "")
                        .withString("screen", "coach profile"))
        viewState.showFollowProgress(true)
        // Only the success callback receives the new relationship, and a failure just stops the
        // spinner.
        authorSubscriptionManager.subscribeToAuthor(authorId, {
            updateSubscriptionStatus(it)
            viewState.showFollowProgress(false)
        },
                { viewState.showFollowProgress(false) })
    }

    fun onFollowingClick() {
        // Nothing is sent until the view invokes this block from the dialog.
        viewState.showConfirmationUnsubscribeFromAuthorDialog {
            viewState.showFollowingProgress(true)
            authorSubscriptionManager.unsubscribeFromAuthor(authorId, {
                // Unlike follow, this click is logged only after the unsubscribe succeeds.
                App.analytics.logButtonClick("coach following",
                        Bundle().withString("coach id", authorId)
                                .withString("coach name", author?.nickname ?: "")
                                .withString("screen", "coach profile"))
                updateSubscriptionStatus(it)
                viewState.showFollowingProgress(false)
            }, {
                viewState.showFollowingProgress(false)
            })
        }
    }

    fun onUnfollowClick() {
        viewState.showConfirmationUnsubscribeFromAuthorDialog {
            authorSubscriptionManager.unsubscribeFromAuthor(authorId, {
                // Success only hides the unfollow button and leaves the subscription status as it
                // was.
                viewState.changeVisibilityBtnUnfollow(false)
            })
        }
    }

    fun onTrainingsCountClick() {
        viewState.openProgramsPage()
    }

    private fun updateSubscriptionStatus(relationship: AuthorRelationship?) {
        // A literal "null" id (for example a missing id turned into text) hides all buttons,
        // whatever the relationship.
        if (authorId == "null") {
            viewState.hideButtons()
        } else {
            // A missing or unknown status counts as not followed
            viewState.setupSubscriptionStatus(relationship?.status == SubscriptionStatus.FOLLOWED.name)
        }
    }

}
