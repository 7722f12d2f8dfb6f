/*
 * Looks up the current relationship to an author by id, or returns null if there is none.
 */
package com.lorralor.new_android.presentation.authors

import com.lorralor.new_android.model.dto.author.AuthorRelationship

interface AuthorSubscriptionProvider {
    fun getSubscription(authorId: String): AuthorRelationship?
}
