/*
 * Realm queries over started workouts, selecting them by their own id, workout id or training id,
 * or by status and time window. Status is stored as the WorkoutStatus name string, so every
 * comparison uses .name. Day bounds come from todayStartMillis, todayEndMillis and
 * tomorrowStartMillis when the query is built, so live results keep that day's window even after
 * midnight.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.StartedWorkoutRealm
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import com.lorralor.new_android.utils.todayEndMillis
import com.lorralor.new_android.utils.todayStartMillis
import com.lorralor.new_android.utils.tomorrowStartMillis

import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

fun Realm.getAllStartedWorkouts(): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .findAll()

/**
 * Returns null when no started workout has this id.
 */
fun Realm.getStartedWorkoutById(workoutId: String): StartedWorkoutRealm? =
        where(StartedWorkoutRealm::class.java)
                .equalTo("id", workoutId)
                .findFirst()

/**
 * No sort is applied, so when several rows share the workout id, which one findFirst returns is
 * not defined; the plural variant below returns them all.
 */
fun Realm.getStartedWorkoutByWorkoutId(workoutId: String): StartedWorkoutRealm? =
        where(StartedWorkoutRealm::class.java)
                .equalTo("workoutId", workoutId)
                .findFirst()

fun Realm.getStartedWorkoutsByWorkoutId(workoutId: String): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .equalTo("workoutId", workoutId)
                .findAll()

fun Realm.getStartedWorkoutByTrainingId(trainingId: String): StartedWorkoutRealm? =
        where(StartedWorkoutRealm::class.java)
                .equalTo("trainingId", trainingId)
                .findFirst()

fun Realm.getStartedWorkoutsByTrainingId(trainingId: String): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .equalTo("trainingId", trainingId)
                .findAll()

/**
 * Keeps NOT_STARTED workouts planned up to the end of today, so ones overdue from earlier days are
 * included, plus every STARTED or IN_PROGRESS workout whatever its date. The result is ordered by
 * statusOrder ascending.
 */
fun Realm.getTodaysNotCompletedStartedWorkout(): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .beginGroup()
                .equalTo("status", WorkoutStatus.NOT_STARTED.name)
                .and()
                .lessThanOrEqualTo("planTimeMillis", todayEndMillis())
                .endGroup()
                .or()
                .beginGroup()
                .`in`("status", arrayOf(WorkoutStatus.STARTED.name, WorkoutStatus.IN_PROGRESS.name))
                .endGroup()
                .sort("statusOrder", Sort.ASCENDING)
                .findAll()

/**
 * Widens the query above with COMPLETED and PARTIALLY_COMPLETED workouts whose
 * completionTimeMillis falls within today; between includes both ends, so a completion at exactly
 * todayEndMillis still counts.
 */
fun Realm.getTodaysStartedWorkouts(): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .beginGroup()
                .equalTo("status", WorkoutStatus.NOT_STARTED.name)
                .and()
                .lessThanOrEqualTo("planTimeMillis", todayEndMillis())
                .endGroup()
                .or()
                .beginGroup()
                .`in`("status", arrayOf(WorkoutStatus.STARTED.name, WorkoutStatus.IN_PROGRESS.name))
                .endGroup()
                .or()
                .beginGroup()
                .equalTo("status", WorkoutStatus.COMPLETED.name)
                .and()
                .between("completionTimeMillis", todayStartMillis(), todayEndMillis())
                .endGroup()
                .or()
                .beginGroup()
                .equalTo("status", WorkoutStatus.PARTIALLY_COMPLETED.name)
                .and()
                .between("completionTimeMillis", todayStartMillis(), todayEndMillis())
                .endGroup()
                .sort("statusOrder", Sort.ASCENDING)
                .findAll()

/**
 * Starts at tomorrow's beginning, so it never overlaps the today queries' NOT_STARTED plans;
 * earliest plan first.
 */
fun Realm.getFutureStartedWorkouts(): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .equalTo("status", WorkoutStatus.NOT_STARTED.name)
                .and()
                .greaterThanOrEqualTo("planTimeMillis", tomorrowStartMillis())
                .sort("planTimeMillis", Sort.ASCENDING)
                .findAll()

/**
 * Reads CompletedWorkoutRealm rather than started workouts and accepts either completed status,
 * with no date limit.
 */
fun Realm.getCompletedWorkouts(): RealmResults<CompletedWorkoutRealm> =
        where(CompletedWorkoutRealm::class.java)
                .beginGroup()
                .equalTo("status", WorkoutStatus.COMPLETED.name)
                .or()
                .equalTo("status", WorkoutStatus.PARTIALLY_COMPLETED.name)
                .endGroup()
                .findAll()


/**
 * This overload has only an upper bound (the two conditions are joined by an implicit AND), so
 * NOT_STARTED workouts planned in the past are returned too, unsorted.
 */
fun Realm.getFutureStartedWorkouts(deadlineStartTimeInMillis: Long): RealmResults<StartedWorkoutRealm> =
        where(StartedWorkoutRealm::class.java)
                .equalTo("status", WorkoutStatus.NOT_STARTED.name)
                .lessThanOrEqualTo("planTimeMillis", deadlineStartTimeInMillis)
                .findAll()

/**
 * Matches by completion time within the goal's inclusive start–finish range, with no status
 * filter.
 */
fun Realm.getCompletedWorkoutForGoal(goal: UserGoalRealm): RealmResults<CompletedWorkoutRealm> =
        where(CompletedWorkoutRealm::class.java)
                .between("completionTimeMillis", goal.startTimeMillis, goal.finishTimeMillis)
                .findAll()
