/*
 * Binds the author_pages Firestore collection to AuthorRealm objects, matching records by the id
 * on both sides.
 */
package com.lorralor.new_android.model.binders

import com.google.firebase.firestore.Query
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.dto.author.Author
import com.lorralor.new_android.utils.ContentAvailabilityHelper

class AuthorBinder : BaseReadableRealmFirestoreBinder<AuthorRealm, Author>(
    "author_pages",
    Author::class.java,
    AuthorRealm::class.java,
    AuthorRealm
) {

    override fun getIdFromRealmObj(obj: AuthorRealm) = obj.id

    override fun getIdFromFirebaseObj(obj: Author) = obj.id

    /**
     * Both the narrowing of the Firestore query and the filtering of fetched authors are handed to
     * ContentAvailabilityHelper.
     */
    override fun Query.firebaseQuery() = ContentAvailabilityHelper.firebaseQueryAuthors(this)

    override fun List<Author>.filterObjects() = ContentAvailabilityHelper.filterAuthors(this)
}
