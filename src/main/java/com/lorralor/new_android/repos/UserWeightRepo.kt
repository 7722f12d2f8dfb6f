/*
 * Upserts UserWeightRealm rows in a transaction and lists them all sorted by descending timestamp,
 * so the first element has the largest timestamp.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.UserWeightRealm
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where

fun Realm.saveUserWeight(userWeight: UserWeightRealm) {
    this.executeTransaction {
        this.copyToRealmOrUpdate(userWeight)
    }
}

fun Realm.getAllUserWeights(): RealmResults<UserWeightRealm> {
    return this.where<UserWeightRealm>()
            .findAll()
            .sort("timestamp", Sort.DESCENDING)
}
