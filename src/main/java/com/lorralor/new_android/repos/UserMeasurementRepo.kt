/*
 * Saves UserMeasurementRealm rows by upsert inside a transaction and reads them back as results,
 * either all of them or those of one metric with the newest timestamp first.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.UserMeasurementRealm
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where

fun Realm.saveUserMeasurement(measurement: UserMeasurementRealm) {
    this.executeTransaction {
        this.copyToRealmOrUpdate(measurement)
    }
}

fun Realm.getAllUserMeasurements(): RealmResults<UserMeasurementRealm> {
    return this.where<UserMeasurementRealm>()
            .findAll()
}

fun Realm.getUserMeasurementsByUserMetricId(userMetricId: String): RealmResults<UserMeasurementRealm> {
    return this.where<UserMeasurementRealm>()
            .equalTo("userMetricId", userMetricId)
            .findAll()
            .sort("timestamp", Sort.DESCENDING)
}
