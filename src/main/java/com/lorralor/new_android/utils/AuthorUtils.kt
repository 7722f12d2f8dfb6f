/*
 * Orders cached authors so followed ones come first, and fetches a single author from Firestore
 * into the local Realm. sortByFollowing works in memory on AuthorRealm lists. loadAuthorById reads
 * the author_pages document, converts it through Author to AuthorRealm, stores it, and then
 * reports back through callbacks.
 */
package com.lorralor.new_android.utils

import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.model.dto.author.Author
import com.lorralor.new_android.repos.saveAuthor
import io.realm.Realm
import timber.log.Timber

fun List<AuthorRealm>.sortByFollowing(isFollowed: (String) -> Boolean, takeCount: Int = Int.MAX_VALUE): List<AuthorRealm> {
    val followed = filter { isFollowed(it.id) }
            .sortedByDescending { it.followerCount }.toMutableList()
    // Each group is sorted by follower count, highest first, so followed a(5) and c(2) with
    // unfollowed b(10) give a, c, b.
    followed.addAll(filter { !isFollowed(it.id) }
            .sortedByDescending { it.followerCount })
    // An author whose id is the string "null" always goes last
    followed.firstOrNull { it.id == "null" }?.let {
        followed.remove(it)
        followed.add(it)
    }
    return followed.take(takeCount)
}

fun loadAuthorById(id: String, onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = {}) {
    Timber.d("loadAuthorById=$id")
    FirebaseFirestore.getInstance().collection("author_pages")
            .document(id)
            .get()
            .addOnSuccessListener {
                val realm = it?.toObject(Author::class.java)?.let {
                    AuthorRealm.fromFirestoreObject(it)
                }
                Timber.d("success loadAuthorById ${realm?.nickname}")
                if (realm != null) {
                    Realm.getDefaultInstance()
                            .use { it.saveAuthor(realm) }
                }
                // Runs even when the document is missing or cannot be mapped, so success does not
                // mean an author was saved.
                onSuccess()
            }
            .addOnFailureListener {
                Timber.e(it)
                onError(it)
            }
}
