/*
 * Reads and writes UserGoalRealm rows, filtering goals against the cutoff from todayEndMillis()
 * and saving through a transaction.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import com.lorralor.new_android.utils.todayEndMillis
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import io.realm.kotlin.where

fun Realm.getAllUserGoals(): RealmResults<UserGoalRealm> = where<UserGoalRealm>().findAll()

/**
 * Returns user goals that were started today or before
 */
fun Realm.getActiveUserGoals(): RealmResults<UserGoalRealm> = where<UserGoalRealm>()
        .lessThanOrEqualTo("startTimeMillis", todayEndMillis())
        .findAll()
        .sort("progress", Sort.ASCENDING)       // goals with smallest progress first

fun Realm.getUserGoalById(id: String): UserGoalRealm? = where<UserGoalRealm>().equalTo("id", id).findFirst()

fun Realm.saveUserGoal(userGoalRealm: UserGoalRealm) {
    executeTransaction {
        this.copyToRealmOrUpdate(userGoalRealm)
    }
}

/**
 * Keeps goals whose start is at or before the cutoff, whose finish is at or after it, and whose
 * progress is below 1f; a goal at 0.99 is kept and one at 1.0 is dropped.
 */
fun Realm.getUncompletedUserGoals(): RealmResults<UserGoalRealm> = where<UserGoalRealm>()
        .lessThanOrEqualTo("startTimeMillis", todayEndMillis())
        .greaterThanOrEqualTo("finishTimeMillis", todayEndMillis())
        .lessThan("progress", 1f)
        .findAll()
