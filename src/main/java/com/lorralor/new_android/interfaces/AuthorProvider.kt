/*
 * Resolves an author record from its id; the result may be null.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.author.AuthorRealm

interface AuthorProvider {
    fun getAuthorById(id: String): AuthorRealm?
}
