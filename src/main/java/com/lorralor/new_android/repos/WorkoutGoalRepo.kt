/*
 * Fetches WorkoutGoalRealm rows from the given Realm, either all of them or one by id, which is
 * null if no row matches.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.WorkoutGoalRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getAllWorkoutGoals(): RealmResults<WorkoutGoalRealm> = where(WorkoutGoalRealm::class.java).findAll()

fun Realm.getWorkoutGoalById(goalId: String): WorkoutGoalRealm? = where(WorkoutGoalRealm::class.java).equalTo("id", goalId).findFirst()
