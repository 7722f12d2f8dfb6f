/*
 * Extension queries on a Realm that read exercises and exercise categories, returning either one
 * object (null when nothing matches) or a RealmResults list. None of them opens a transaction.
 * Only getAllExercises and getMyCoachAndCustomExercises check isDeleted. The lookups by id,
 * category, custom flag and favorites also return deleted rows.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.sport.ExerciseCategoryRealm
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

fun Realm.getExerciseCategoryById(categoryId: String): ExerciseCategoryRealm? {
    return where(ExerciseCategoryRealm::class.java)
        .equalTo("id", categoryId)
        .findFirst()
}

fun Realm.getAllExerciseCategories(): RealmResults<ExerciseCategoryRealm> {
    return where(ExerciseCategoryRealm::class.java)
        .findAll()
}

/**
 * Sorting isCustom in descending order puts custom exercises (true) ahead of the others.
 */
fun Realm.getAllExercises(): RealmResults<ExerciseRealm> {
    return where(ExerciseRealm::class.java)
        .equalTo("isDeleted", false)
        .sort("isCustom", Sort.DESCENDING)
        .findAll()
}

/**
 * The group keeps exercises that are custom or whose author is the literal text "null" or empty;
 * the isDeleted check applies to all of them.
 */
fun Realm.getMyCoachAndCustomExercises(): RealmResults<ExerciseRealm> {
    return where(ExerciseRealm::class.java)
        .equalTo("isDeleted", false)
        .beginGroup()
            .equalTo("isCustom", true)
                .or()
            .equalTo("author", "null")
                .or()
            .isEmpty("author")
        .endGroup()
        .sort("isCustom", Sort.DESCENDING)
        .findAll()
}

fun Realm.getExerciseById(exerciseId: String): ExerciseRealm? {
    return where(ExerciseRealm::class.java)
        .equalTo("id", exerciseId)
        .findFirst()
}

//Filter by category with hack, find exercises that category id included in categoriesHack
fun Realm.getExercisesForCategory(categoryId: String): RealmResults<ExerciseRealm> {
    // The # marks on both sides stop a partial id from matching. If categoriesHack holds "#12#3#",
    // searching "#1#" finds nothing, while "#3#" matches.
    return where(ExerciseRealm::class.java)
        .contains("categoriesHack", "#" + categoryId + "#")
        .findAll()
}

fun Realm.getCustomExercises(): RealmResults<ExerciseRealm> {
    return where(ExerciseRealm::class.java)
        .equalTo("isCustom", true)
        .findAll()
}

fun Realm.getFavoritesExercises(exercises: List<String>): RealmResults<ExerciseRealm> {
    // With no ids the loop would add no condition and every exercise would match, so an id
    // comparison is used instead to keep the result narrow.
    if (exercises.isEmpty()) return where(ExerciseRealm::class.java).equalTo("id","").findAll()
    var query = this.where(ExerciseRealm::class.java)
    exercises.forEachIndexed { index, id ->
        query = query.equalTo("id", id)
        // or() goes only between conditions, so ["a","b","c"] builds id=a or id=b or id=c with no
        // trailing or.
        if (index < exercises.lastIndex) query = query.or()
    }
    return query.findAll()
}
