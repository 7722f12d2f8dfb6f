/*
 * Searches active authors by name or nickname and moves the search view between empty-query,
 * no-results and results states. Each query filters the author list read at construction and
 * pushes the matches into a single adapter. The presenter acts as that adapter's tag source,
 * subscription source and selection listener, so row taps and follow buttons come back here and go
 * through the injected subscription manager.
 */
package com.lorralor.new_android.presentation.authors.search

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.model.dto.author.AuthorRelationship
import com.lorralor.new_android.presentation.authors.AuthorSelectionListener
import com.lorralor.new_android.presentation.authors.AuthorSubscriptionProvider
import com.lorralor.new_android.presentation.authors.AuthorsAdapter
import com.lorralor.new_android.presentation.search.base.BaseSearchPresenter
import com.lorralor.new_android.repos.getActiveAuthors
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getAuthorTagById as getAuthorTagByIdFromRepo
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.withString
import javax.inject.Inject

@InjectViewState
class SearchAuthorsPresenter : BaseSearchPresenter<SearchAuthorsView>(), AuthorSelectionListener,
    AuthorSubscriptionProvider, AuthorTagProvider {
    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    private val authors = realm.getActiveAuthors()

    val adapter = AuthorsAdapter(authorTagProvider = this, authorSubscriptionProvider = this, authorSelectionListener = this, vertical = true)

    init {
        // Injection fills authorSubscriptionManager, which the adapter callbacks and
        // getSubscription need; the property initializers above have already run by this point.
        App.appComponent.inject(this)
        viewState.setupAdapter(adapter)
    }

    override fun onSearchQueryChanged(searchQuery: String) {
        if (searchQuery.isBlank()) {
            viewState.toEmptyQueryState()
        } else {
            // Case-insensitive substring match on either field, highest follower count first: the
            // query "AN" matches the name "Anna" or the nickname "dan".
            val result = authors
                .filter { it.name.toLowerCase().contains(searchQuery.toLowerCase()) || it.nickname.toLowerCase().contains(searchQuery.toLowerCase()) }
                .sortedByDescending { it.followerCount }
            if (result.isEmpty()) {
                // The adapter is not updated here, so it still holds the previous matches behind
                // the empty-results state.
                viewState.toEmptyResults()
            } else {
                adapter.updateData(result)
                viewState.toResults()
            }
        }
    }

    override fun onAuthorSelected(authorId: String) = viewState.openAuthorDetailsScreen(authorId)

    override fun onFollowingAuthor(authorId: String) {
        // Logged before subscribing, so the click is recorded whatever the outcome; an unknown
        // author id logs an empty name.
        App.analytics.logButtonClick("coach follow", Bundle()
            .withString("coach id", authorId)
            .withString("coach name", realm.getAuthorById(authorId)?.nickname ?: "")
            .withString("screen", "collection")
        )

        authorSubscriptionManager.subscribeToAuthor(authorId, {
            adapter.subscriptionStatusChanged(authorId)
        })
    }

    override fun onUnfollowingAuthor(authorId: String) {
        // Unsubscribing happens only inside the dialog's callback, and unlike following, the
        // analytics event is logged from the unsubscribe callback.
        viewState.showConfirmationUnsubscribeFromAuthorDialog {
            authorSubscriptionManager.unsubscribeFromAuthor(authorId, {
                App.analytics.logButtonClick("coach following", Bundle()
                    .withString("coach id", authorId)
                    .withString("coach name", realm.getAuthorById(authorId)?.nickname ?: "")
                    .withString("screen", "collection")
                )

                adapter.subscriptionStatusChanged(authorId)
            })
        }
    }

    override fun getSubscription(authorId: String): AuthorRelationship? = authorSubscriptionManager.getSubscriptionByAuthorId(authorId)

    override fun getAuthorTagById(id: String) = realm.getAuthorTagByIdFromRepo(id)
}
