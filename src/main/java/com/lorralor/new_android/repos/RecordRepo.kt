/*
 * Realm extension functions that save RecordRealm objects and read them back, either all at once
 * or filtered by exercise, completed workout or logged workout id. Each read runs on the receiver
 * Realm and returns live RealmResults, so the results belong to that Realm's thread.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.RecordRealm

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

/**
 * copyToRealmOrUpdate overwrites any stored record with the same primary key and inserts one
 * otherwise; executeTransaction commits it, or cancels it if the copy throws.
 */
fun Realm.saveRecord(record: RecordRealm) {
    executeTransaction { realm -> realm.copyToRealmOrUpdate(record) }
}

/**
 * Sorting after findAll gives a new result ordered newest first by createdAtMillis.
 */
fun Realm.getAllRecords(): RealmResults<RecordRealm> =
        where(RecordRealm::class.java)
                .findAll()
                .sort("createdAtMillis", Sort.DESCENDING)

/**
 * No sort is applied here or in the next two queries, so the order of matching records is not
 * specified.
 */
fun Realm.getRecordsByExerciseId(exerciseId: String): RealmResults<RecordRealm> =
        where(RecordRealm::class.java)
                .equalTo("exerciseId", exerciseId)
                .findAll()

fun Realm.getRecordsByCompletedWorkoutId(completedWorkoutId: String): RealmResults<RecordRealm> =
        where(RecordRealm::class.java)
                .equalTo("completedWorkoutId", completedWorkoutId)
                .findAll()

fun Realm.getRecordsByLoggedWorkoutId(loggedWorkoutId: String): RealmResults<RecordRealm> =
        where(RecordRealm::class.java)
                .equalTo("loggedWorkoutId", loggedWorkoutId)
                .findAll()
