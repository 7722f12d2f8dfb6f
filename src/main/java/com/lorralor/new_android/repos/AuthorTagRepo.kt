/*
 * Looks up author tags in Realm. getPublishedTags matches the stored _status string against the
 * name of AuthorTagStatus.PUBLISHED, so tag status is stored by its enum name.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.enums.AuthorTagStatus
import com.lorralor.new_android.model.db.author.AuthorTagRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllAuthorTags(): RealmResults<AuthorTagRealm> =
    where(AuthorTagRealm::class.java).findAll()

fun Realm.getPublishedTags(): RealmResults<AuthorTagRealm> = where(AuthorTagRealm::class.java)
    .equalTo("_status", AuthorTagStatus.PUBLISHED.name).findAll()

fun Realm.getAuthorTagById(id: String): AuthorTagRealm? =
    where(AuthorTagRealm::class.java).equalTo("id", id).findFirst()
