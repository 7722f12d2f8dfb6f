/*
 * Reads added-program records from Realm through extension functions on an open Realm, so the
 * caller owns that instance and its thread. Each function builds an AddedProgramRealm query
 * filtered by id, trainingId, isCustom or the deleted flag. The list variants return live
 * RealmResults, and the single variants use findFirst, which returns null when nothing matches.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.AddedProgramRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllAddedTrainings(): RealmResults<AddedProgramRealm> =
    where(AddedProgramRealm::class.java).findAll()

/**
 * Records with deleted set to true stay in storage, and the NotDeleted functions hide them by
 * requiring deleted == false.
 */
fun Realm.getNotDeletedAddedPrograms(): RealmResults<AddedProgramRealm> =
    where(AddedProgramRealm::class.java).equalTo("deleted", false).findAll()

fun Realm.getAddedProgramById(addedTrainingId: String): AddedProgramRealm? =
    where(AddedProgramRealm::class.java).equalTo("id", addedTrainingId).findFirst()

fun Realm.getNotDeletedAddedTrainingsByTrainingId(trainingId: String): RealmResults<AddedProgramRealm> =
    where(AddedProgramRealm::class.java)
        .equalTo("trainingId", trainingId)
        .equalTo("deleted", false)
        .findAll()

/**
 * No sort is set, so when several undeleted records share one trainingId, this query does not fix
 * which of them is returned.
 */
fun Realm.getNotDeletedAddedProgramByTrainingId(trainingId: String): AddedProgramRealm? =
    where(AddedProgramRealm::class.java)
        .equalTo("trainingId", trainingId)
        .equalTo("deleted", false)
        .findFirst()

fun Realm.getNotDeletedAddedTrainingByTrainingId(trainingId: String): AddedProgramRealm? =
    where(AddedProgramRealm::class.java)
        .equalTo("trainingId", trainingId)
        .equalTo("deleted", false)
        .findFirst()

fun Realm.getAddedTrainingsByTrainingId(trainingId: String): RealmResults<AddedProgramRealm> =
    where(AddedProgramRealm::class.java).equalTo("trainingId", trainingId).findAll()

fun Realm.getNotDeletedCustomAddedPrograms(): RealmResults<AddedProgramRealm> =
    where(AddedProgramRealm::class.java)
        .equalTo("isCustom", true)
        .equalTo("deleted", false)
        .findAll()
