/*
 * Looks up exercise equipment in Realm by a single id, by a list of ids through an in filter, or
 * all at once. findFirst returns null for an unknown id.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getEquipmentById(id: String): ExerciseEquipmentRealm? =
    where(ExerciseEquipmentRealm::class.java).equalTo(ExerciseEquipmentRealm::id.name, id).findFirst()

fun Realm.getEquipmentsWithIds(ids: List<String>): RealmResults<ExerciseEquipmentRealm> =
    where(ExerciseEquipmentRealm::class.java).`in`(ExerciseEquipmentRealm::id.name, ids.toTypedArray()).findAll()

fun Realm.getAllEquipments(): RealmResults<ExerciseEquipmentRealm> =
    where(ExerciseEquipmentRealm::class.java).findAll()
