/*
 * Callbacks a list row raises when an author is opened, followed or unfollowed.
 */
package com.lorralor.new_android.presentation.authors

interface AuthorSelectionListener {
    fun onAuthorSelected(authorId: String)
    fun onFollowingAuthor(authorId: String)
    fun onUnfollowingAuthor(authorId: String)
}
