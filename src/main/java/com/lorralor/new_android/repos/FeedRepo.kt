/*
 * Realm queries for feed entries. Most of them start from getActualFeedsQuery, which drops DRAFT
 * and BLOCKED posts, then filter by author and sort newest first by createdAt. getAllFeeds and
 * getFeedById skip that status filter and return entries in any status.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.FeedRealm
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

/**
 * apply returns the query itself with the group already added, so callers can chain more
 * conditions, which are joined to the status group with and.
 */
fun Realm.getActualFeedsQuery(): RealmQuery<FeedRealm> = where(FeedRealm::class.java).apply {
    beginGroup()
        .notEqualTo("status", "DRAFT")
        .and()
        .notEqualTo("status", "BLOCKED")
    endGroup()
}

fun Realm.getAllFeeds(): RealmResults<FeedRealm> {
    return where(FeedRealm::class.java)
        .sort("createdAt", Sort.DESCENDING)
        .findAll()
}

fun Realm.getFeedById(id: String): FeedRealm? {
    return where(FeedRealm::class.java)
        .equalTo("id", id)
        .findFirst()
}

fun Realm.getFeedsByAuthorId(authorId: String): RealmResults<FeedRealm> {
    return getActualFeedsQuery()
        .equalTo("authorId", authorId)
        .sort("createdAt", Sort.DESCENDING)
        .findAll()
}

fun Realm.getFeedsByAuthorsIds(authorsIds: List<String>): RealmResults<FeedRealm> {
    return getActualFeedsQuery()
        .`in`("authorId", authorsIds.toTypedArray())
        .sort("createdAt", Sort.DESCENDING)
        .findAll()
}

fun Realm.getFeedsByAuthorsExcludeIds(authorsIds: List<String>): RealmResults<FeedRealm> {
    // not() negates only the following in condition, so the status group still applies. For
    // authors [a], the result is non-draft, non-blocked feeds by anyone except a.
    return getActualFeedsQuery().not()
        .`in`("authorId", authorsIds.toTypedArray())
        .sort("createdAt", Sort.DESCENDING)
        .findAll()
}
