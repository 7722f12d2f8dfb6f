/*
 * Saves and looks up authors in Realm. The active lookups share a private base query that drops
 * authors whose status is BLOCKED or GONE, so id filters added on top keep that rule.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.author.AuthorRealm
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults

fun Realm.saveAuthor(author: AuthorRealm) {
    // copyToRealmOrUpdate inserts the author or overwrites the stored one with the same primary
    // key, all within one transaction.
    executeTransaction {
        copyToRealmOrUpdate(author)
    }
}

fun Realm.getActiveAuthors(): RealmResults<AuthorRealm> =
    getActiveQuery().findAll()

/**
 * The two exclusions are grouped, so a condition chained later, like the id list in
 * getActiveAuthorsWithIds, applies together with both of them.
 */
private fun Realm.getActiveQuery(): RealmQuery<AuthorRealm> =
    where(AuthorRealm::class.java)
        .beginGroup()
        .notEqualTo("status", "BLOCKED")
        .and()
        .notEqualTo("status", "GONE")
        .endGroup()

fun Realm.getActiveAuthorsWithIds(ids: List<String>): RealmResults<AuthorRealm> =
    getActiveQuery().`in`(AuthorRealm::id.name, ids.toTypedArray()).findAll()

fun Realm.getAllAuthorsWithIds(ids: List<String>): RealmResults<AuthorRealm> =
    where(AuthorRealm::class.java).`in`(AuthorRealm::id.name, ids.toTypedArray()).findAll()

fun Realm.getAuthorById(id: String): AuthorRealm? =
    where(AuthorRealm::class.java).equalTo(AuthorRealm::id.name, id).findFirst()

fun Realm.getAuthorsById(id: String): RealmResults<AuthorRealm> =
    where(AuthorRealm::class.java).equalTo(AuthorRealm::id.name, id).findAll()

// The built-in MyCoach author is stored under the literal id "null".
fun Realm.getMyCoachAuthor(): AuthorRealm? =
    getAuthorById("null")
