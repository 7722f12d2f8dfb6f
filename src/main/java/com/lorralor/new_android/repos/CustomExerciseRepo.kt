/*
 * Queries exercises flagged isCustom through one private base query, so every lookup here leaves
 * out non-custom exercises.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.ExerciseRealm
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

private fun Realm.query(): RealmQuery<ExerciseRealm> =
    where(ExerciseRealm::class.java).equalTo("isCustom", true)

fun Realm.getAllCustomExercises(): RealmResults<ExerciseRealm> {
    return query()
        .sort(ExerciseRealm::createdAt.name, Sort.DESCENDING).findAll()
}

/**
 * An id that belongs to a non-custom exercise yields null.
 */
fun Realm.getCustomExerciseById(exerciseId: String): ExerciseRealm? {
    return query()
        .equalTo(ExerciseRealm::id.name, exerciseId)
        .findFirst()
}
