/*
 * Presents a list of active authors, optionally narrowed to those with a program in one training
 * category, and keeps it in step with follow state and tag filters. On first attach it builds the
 * adapter from getAuthors(). After that, filter updates replace the adapter's data, and
 * subscription changes only refresh follow statuses. The filter listener is registered at
 * construction and the change listener at first attach; onDestroy removes both.
 */
package com.lorralor.new_android.presentation.authors

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.interfaces.AuthorTagProvider
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.db.author.AuthorTagRealm
import com.lorralor.new_android.model.dto.author.AuthorRelationship
import com.lorralor.new_android.presentation.authors_filter.AuthorFilter
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getActiveAuthors
import com.lorralor.new_android.repos.getAuthorById
import com.lorralor.new_android.repos.getAuthorTagById
import com.lorralor.new_android.repos.getProgramsByAuthorIds
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.copyFromRealm
import com.lorralor.new_android.utils.sortByFollowing
import com.lorralor.new_android.utils.withString
import javax.inject.Inject

@InjectViewState
open class AuthorsPresenter(private val trainingsCategoryId: String = "") :
    BasePresenter<AuthorsView>(), AuthorSelectionListener, AuthorFilter.FilterCallback,
    AuthorSubscriptionProvider, AuthorTagProvider {

    protected lateinit var adapter: AuthorsAdapter

    /**
     * Read once when the presenter is built and reused by every getAuthors() call; open so a
     * subclass can supply a different base list.
     */
    protected open val mAuthors: List<AuthorRealm> = getActiveAuthors(realm).toMutableList()

    /**
     * Held in a field so the same function instance goes to doOnChanged and later to
     * unsubscribeFromChanges.
     */
    private val subscriptionChanged: (List<AuthorRelationship>) -> Unit = { onSubscriptionChanged() }

    @Inject
    lateinit var filter: AuthorFilter

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    init {
        // Must run before the next line, since filter is a lateinit field set by this injection.
        App.appComponent.inject(this)
        filter.subscribe(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The presenter itself is passed three times, once for each listener or provider role the
        // adapter takes.
        adapter = AuthorsAdapter(getAuthors(), this, this, this, false)
        viewState.setupAdapter(adapter)
        authorSubscriptionManager.doOnChanged(subscriptionChanged)
    }

    /**
     * A blank category id means no narrowing, and every author in mAuthors is included.
     */
    private fun getAuthors(): List<AuthorRealm> {
        val result = ArrayList<AuthorRealm>()
        if (trainingsCategoryId.isNotBlank()) {
            val programs = getProgramsByAuthorIds(realm, mAuthors.map { it.id })
            // Authors are collected per matching program, so the list can repeat: programs A1(c),
            // A1(c), A2(d) with category c give [A1, A1].
            programs.forEach { program ->
                if (program.categories.contains(trainingsCategoryId)) {
                    mAuthors
                        .find { it.id == program.authorId }
                        ?.let { copyFromRealm(it) }
                        ?.let { result.add(it) }
                }
            }
        } else {
            result.addAll(copyFromRealm(mAuthors))
        }

        // an author may have several programs in the category
        val uniqueResults = result.distinctBy { it.id }
        // Deduplicating first turns [A1, A1] into [A1]; the result is then ordered by whether each
        // author is followed.
        return uniqueResults.sortByFollowing(authorSubscriptionManager::isFollowed)
    }

    override fun onAuthorSelected(authorId: String) {
        viewState.openAuthorDetails(authorId)
    }

    override fun onFollowingAuthor(authorId: String) {
        // An unknown author id logs an empty coach name instead of failing.
        App.analytics.logButtonClick("coach follow", Bundle().withString("coach id", authorId)
                .withString("coach name", getAuthorById(realm, authorId)?.nickname ?: "")
                .withString("screen", "collection"))
        authorSubscriptionManager.subscribeToAuthor(authorId, {
            // Only this author's row is refreshed, once the subscribe call reports back.
            adapter.subscriptionStatusChanged(authorId)
        })
    }

    override fun onUnfollowingAuthor(authorId: String) {
        viewState.showConfirmationUnsubscribeFromAuthorDialog {
            // Nothing is unsubscribed or logged unless the user confirms the dialog; logging
            // happens only in the success callback.
            authorSubscriptionManager.unsubscribeFromAuthor(authorId, {
                App.analytics.logButtonClick("coach following", Bundle().withString("coach id", authorId)
                        .withString("coach name", getAuthorById(realm, authorId)?.nickname ?: "")
                        .withString("screen", "collection"))
                onAuthorsUnsubscribed(authorId)
            })
        }
    }

    /**
     * Open hook, so a subclass can react differently to an unfollow, for example by removing the
     * row.
     */
    protected open fun onAuthorsUnsubscribed(authorId: String) {
        adapter.subscriptionStatusChanged(authorId)
    }

    /**
     * Runs on any change reported by the subscription manager and refreshes all statuses without
     * reloading authors.
     */
    protected open fun onSubscriptionChanged() {
        adapter.subscriptionStatusesChanged()
    }

    override fun getSubscription(authorId: String): AuthorRelationship? {
        return authorSubscriptionManager.getSubscriptionByAuthorId(authorId)
    }

    override fun onAuthorFilterUpdated(tags: List<AuthorTagRealm>) {
        // An empty tag list clears the filter. Otherwise an author stays if any of its tags is
        // selected: with tags {t1, t2}, an author tagged [t2, t5] stays.
        if (tags.isEmpty()) {
            adapter.updateData(getAuthors())
        } else {
            val tagIds = tags.map { it.id }
            val filteredAuthors = getAuthors().filter { author ->
                author.tags.any { tagIds.contains(it) }
            }
            adapter.updateData(filteredAuthors)
        }
    }

    override fun getAuthorTagById(id: String): AuthorTagRealm? {
        return getAuthorTagById(realm, id)
    }

    override fun onDestroy() {
        // Both listeners are removed before the base teardown runs.
        filter.unsubscribe(this)
        authorSubscriptionManager.unsubscribeFromChanges(subscriptionChanged)
        super.onDestroy()
    }

    fun onSearchClick() {
        viewState.openSearchScreen()
    }

}
