package com.lorralor.new_android.presentation.following

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.authors.AuthorsPresenter
import com.lorralor.new_android.repos.getAllAuthorsWithIds

/**
 * The authors list narrowed to the authors the user follows. An author unfollowed here leaves the
 * list at once.
 */
@InjectViewState
class FollowingPresenter : AuthorsPresenter() {

    /**
     * Read anew on each use, so the list follows the current subscriptions.
     */
    override val mAuthors: List<AuthorRealm>
        get() = realm.getAllAuthorsWithIds(authorSubscriptionManager.followingAuthorsIds)

    /**
     * The row is removed directly instead of reloading the list, so the rest of the list keeps its
     * place.
     */
    override fun onAuthorsUnsubscribed(authorId: String) {
        adapter.removeAuthorWithId(authorId)
    }
}
