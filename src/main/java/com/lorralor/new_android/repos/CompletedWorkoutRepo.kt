/*
 * Saves and queries completed workouts in Realm. The day and period queries turn Calendar values
 * into millisecond bounds through the day helpers. They keep records whose completionTimeMillis
 * lies inclusively between those bounds.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.utils.finishDayMillis
import com.lorralor.new_android.utils.startDayMillis
import com.lorralor.new_android.utils.todayEndMillis
import com.lorralor.new_android.utils.todayStartMillis
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.Calendar

fun Realm.saveCompletedWorkout(workout: CompletedWorkoutRealm) {
    executeTransaction {
        copyToRealmOrUpdate(workout)
    }
}

fun Realm.getAllCompletedWorkouts(): RealmResults<CompletedWorkoutRealm> =
    where(CompletedWorkoutRealm::class.java).findAll()

fun Realm.getCompletedWorkoutsForDate(date: Calendar): RealmResults<CompletedWorkoutRealm> {
    // Keeps records with an empty _type whose completion time lies between the start and finish of
    // the given date's day, with the newest first.
    return where(CompletedWorkoutRealm::class.java)
        .isEmpty("_type")
        .between(
            CompletedWorkoutRealm::completionTimeMillis.name,
            date.startDayMillis(),
            date.finishDayMillis()
        ).sort("completionTimeMillis", Sort.DESCENDING)
        .findAll()
}

fun Realm.getCompletedWorkoutsForPeriod(
    start: Calendar,
    end: Calendar
): RealmResults<CompletedWorkoutRealm> {
    // The lower bound comes from the start of start's day and the upper bound from the finish of
    // end's day, so both end days are fully included. The results have no sort order.
    return where(CompletedWorkoutRealm::class.java)
        .isEmpty("_type")
        .between(
            CompletedWorkoutRealm::completionTimeMillis.name,
            start.startDayMillis(),
            end.finishDayMillis()
        )
        .findAll()
}

/**
 * The bounds come from todayStartMillis and todayEndMillis instead of a passed Calendar, and no
 * _type condition is applied.
 */
fun Realm.getTodayCompletedWorkouts(): RealmResults<CompletedWorkoutRealm> =
    where(CompletedWorkoutRealm::class.java)
        .between(CompletedWorkoutRealm::completionTimeMillis.name,
            todayStartMillis(), todayEndMillis())
    .findAll()

fun Realm.getCompletedWorkoutById(workoutId: String): CompletedWorkoutRealm? =
    where(CompletedWorkoutRealm::class.java).equalTo(CompletedWorkoutRealm::id.name, workoutId)
        .findFirst()

fun Realm.getCompletedWorkoutsForWorkout(workoutId: String): RealmResults<CompletedWorkoutRealm> =
    where(CompletedWorkoutRealm::class.java)
        .equalTo("workoutId", workoutId)
        .sort(CompletedWorkoutRealm::completionTimeMillis.name, Sort.DESCENDING)
        .findAll()

/**
 * The addedProgramId argument is compared with the trainingId field, so completed workouts are
 * tied to an added program through that field.
 */
fun Realm.getCompletedWorkoutsByAddedProgramIdAndWorkoutId(
    addedProgramId: String,
    workoutId: String
): RealmResults<CompletedWorkoutRealm> =
    where(CompletedWorkoutRealm::class.java)
        .equalTo(CompletedWorkoutRealm::trainingId.name, addedProgramId)
        .equalTo("workoutId", workoutId)
        .sort(CompletedWorkoutRealm::completionTimeMillis.name, Sort.DESCENDING)
        .findAll()
