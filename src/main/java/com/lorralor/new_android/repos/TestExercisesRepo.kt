/*
 * Realm lookups for TrainingTestExerciseRealm: every stored test exercise, or the first one with a
 * given id, which is null when none matches.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.TrainingTestExerciseRealm

import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllTestExercises(): RealmResults<TrainingTestExerciseRealm> =
    where(TrainingTestExerciseRealm::class.java)
        .findAll()

fun Realm.getTestExerciseById(exerciseId: String): TrainingTestExerciseRealm? =
    where(TrainingTestExerciseRealm::class.java)
        .equalTo("id", exerciseId)
        .findFirst()
