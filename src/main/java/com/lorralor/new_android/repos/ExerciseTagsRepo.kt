/*
 * Read-only Realm lookups for exercise tags: all tags, one tag by id, or the tags whose ids are in
 * a given array.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.ExerciseTagRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllExerciseTags(): RealmResults<ExerciseTagRealm> {
    return where(ExerciseTagRealm::class.java).findAll()
}

fun Realm.getExerciseTagById(tagId: String): ExerciseTagRealm? {
    return where(ExerciseTagRealm::class.java).equalTo("id", tagId).findFirst()
}

fun Realm.getExerciseTagsWithIds(ids: Array<String>): RealmResults<ExerciseTagRealm> {
    // Ids with no stored tag are skipped, so the result can be shorter than ids.
    return where(ExerciseTagRealm::class.java).`in`("id", ids).findAll()
}
