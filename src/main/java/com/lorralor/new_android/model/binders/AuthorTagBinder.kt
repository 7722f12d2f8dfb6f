/*
 * Binds the author_tags Firestore collection to AuthorTagRealm objects, using the id on both sides
 * to match records, and adds no query or filtering of its own.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.author.AuthorTagRealm
import com.lorralor.new_android.model.dto.author.AuthorTag

class AuthorTagBinder : BaseReadableRealmFirestoreBinder<AuthorTagRealm, AuthorTag>(
    "author_tags",
    AuthorTag::class.java,
    AuthorTagRealm::class.java,
    AuthorTagRealm
) {

    override fun getIdFromRealmObj(obj: AuthorTagRealm) = obj.id

    override fun getIdFromFirebaseObj(obj: AuthorTag) = obj.id
}
