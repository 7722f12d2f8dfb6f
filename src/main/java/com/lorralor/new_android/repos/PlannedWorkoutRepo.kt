/*
 * Looks up planned workouts in Realm by their own id or by workoutId, or returns all of them. The
 * single lookups take the first match and return null when nothing matches.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.getPlannedWorkoutById(id: String): PlannedWorkoutRealm? {
    return where(PlannedWorkoutRealm::class.java)
        .equalTo("id", id)
        .findFirst()
}

fun Realm.getPlannedWorkoutByWorkoutId(workoutId: String): PlannedWorkoutRealm? {
    // findFirst returns only one entry even if several planned workouts share this workoutId.
    return where(PlannedWorkoutRealm::class.java)
        .equalTo("workoutId", workoutId)
        .findFirst()
}

fun Realm.getAllPlannedWorkouts(): RealmResults<PlannedWorkoutRealm> {
    return where(PlannedWorkoutRealm::class.java)
        .findAll()
}
