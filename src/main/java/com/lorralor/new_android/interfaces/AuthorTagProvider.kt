/*
 * Resolves an author tag record from its id; the result may be null.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.author.AuthorTagRealm

interface AuthorTagProvider {
    fun getAuthorTagById(id: String): AuthorTagRealm?
}
