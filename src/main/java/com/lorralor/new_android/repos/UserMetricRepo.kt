/*
 * Looks up UserMetricRealm rows by id, where findFirst yields null when none match, or returns all
 * of them as results.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.UserMetricRealm
import io.realm.Realm
import io.realm.RealmResults
import io.realm.kotlin.where

fun Realm.getUserMetricById(id: String): UserMetricRealm? {
    return this.where<UserMetricRealm>()
            .equalTo("id", id)
            .findFirst()
}

fun Realm.getAllUserMetrics(): RealmResults<UserMetricRealm> {
    return this.where<UserMetricRealm>()
            .findAll()
}
