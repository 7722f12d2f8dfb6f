/*
 * Saves and reads logged workouts in Realm. The timestamp field is compared in seconds, so the
 * millisecond bounds from todayStartMillis, todayEndMillis and the goal are divided by 1000 first.
 * between includes both ends of the range.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.LoggedWorkoutRealm
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import com.lorralor.new_android.utils.todayEndMillis
import com.lorralor.new_android.utils.todayStartMillis
import io.realm.Realm
import io.realm.RealmResults

fun Realm.saveLoggedWorkout(loggedWorkoutRealm: LoggedWorkoutRealm) {
    // Inside the transaction, copyToRealmOrUpdate inserts a new workout or overwrites the stored
    // one with the same primary key.
    executeTransaction {
        copyToRealmOrUpdate(loggedWorkoutRealm)
    }
}

fun Realm.getLoggedWorkoutById(id: String): LoggedWorkoutRealm? {
    return where(LoggedWorkoutRealm::class.java)
        .equalTo("id", id)
        .findFirst()
}

fun Realm.getAllLoggedWorkouts(): RealmResults<LoggedWorkoutRealm> {
    return where(LoggedWorkoutRealm::class.java)
        .findAll()
}

fun Realm.getTodayLoggedWorkouts(): RealmResults<LoggedWorkoutRealm> {
    return where(LoggedWorkoutRealm::class.java)
        .between("timestamp", todayStartMillis() / 1000L, todayEndMillis() / 1000L)
        .findAll()
}

fun Realm.getLoggedWorkoutsByExerciseId(exerciseId: String): RealmResults<LoggedWorkoutRealm> {
    return where(LoggedWorkoutRealm::class.java)
        .equalTo("exerciseId", exerciseId)
        .findAll()
}

fun Realm.getLoggedWorkoutsForGoal(goal: UserGoalRealm): RealmResults<LoggedWorkoutRealm> {

    return where(LoggedWorkoutRealm::class.java)
        .equalTo("exerciseId", goal.exercise?.exerciseId ?: "")
        .between("timestamp", goal.startTimeMillis / 1000L, goal.finishTimeMillis / 1000L)
        .findAll()
}
