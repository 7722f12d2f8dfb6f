/*
 * Reads muscles from Realm: the whole table, or the first muscle with a given id (null when none
 * matches).
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.MuscleRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllMuscles(): RealmResults<MuscleRealm> {
    return where(MuscleRealm::class.java).findAll()
}

fun Realm.getMuscleById(muscleId: String): MuscleRealm? {
    return where(MuscleRealm::class.java).equalTo("id", muscleId).findFirst()
}
