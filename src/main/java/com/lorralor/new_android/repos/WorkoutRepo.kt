/*
 * Stores WorkoutRealm rows and queries them by id or by the trainingId field.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.WorkoutRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.saveWorkouts(workouts: List<WorkoutRealm>) {
    // The whole list is written in one transaction, so an exception during copyToRealmOrUpdate
    // cancels it and none of the workouts are saved.
    this.executeTransaction {
        this.copyToRealmOrUpdate(workouts)
    }
}

fun Realm.getWorkoutById(workoutId: String): WorkoutRealm? = where(WorkoutRealm::class.java).equalTo("id", workoutId).findFirst()

fun Realm.getAllWorkouts(): RealmResults<WorkoutRealm> = where(WorkoutRealm::class.java).findAll()

fun Realm.getWorkoutsByTrainingId(trainingId: String): RealmResults<WorkoutRealm> {
    return where(WorkoutRealm::class.java)
            .equalTo("trainingId", trainingId)
            .findAll()
}
