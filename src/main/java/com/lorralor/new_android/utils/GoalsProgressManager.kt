/*
 * Recomputes the progress of every active user goal and stores it on the goal in Realm.
 * Construction opens a Realm instance, queries all completed and logged workouts, and registers
 * change listeners on both results. Any change to either result, as well as the constructor
 * itself, calls setupActiveGoals. That method runs on an io thread with its own Realm instance.
 * For each goal it chooses a metric in getGoalProgress, sums the matching workout values, and
 * writes done divided by target to the goal.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.LoggedWorkoutRealm
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import com.lorralor.new_android.repos.getActiveUserGoals
import com.lorralor.new_android.repos.getAllCompletedWorkouts
import com.lorralor.new_android.repos.getAllLoggedWorkouts
import com.lorralor.new_android.repos.getCompletedWorkoutForGoal
import com.lorralor.new_android.repos.getLoggedWorkoutsForGoal

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import timber.log.Timber

class GoalsProgressManager {

    /**
     * The results and listeners belong to this instance, opened on the constructing thread; the
     * background pass never uses them.
     */
    private val realm = Realm.getDefaultInstance()
    private val completedWorkouts = getAllCompletedWorkouts(realm)
    private val loggedWorkouts = getAllLoggedWorkouts(realm)

    private val completedWorkoutsListener = object : RealmChangeListener<RealmResults<CompletedWorkoutRealm>> {
        override fun onChange(t: RealmResults<CompletedWorkoutRealm>) {
            onCompletedWorkoutsChanged()
        }
    }

    private val loggedWorkoutsListener = object : RealmChangeListener<RealmResults<LoggedWorkoutRealm>> {
        override fun onChange(t: RealmResults<LoggedWorkoutRealm>) {
            onLoggedWorkoutsChanged()
        }
    }

    init {
        completedWorkouts.addChangeListener(completedWorkoutsListener)
        loggedWorkouts.addChangeListener(loggedWorkoutsListener)
        // Runs one pass at once, so progress is filled in before any workout changes.
        setupActiveGoals()
    }

    private fun setupActiveGoals() {
        inBackground {
            Timber.d("setupActiveGoals thread=${Thread.currentThread().name}")

            // Realm instances are tied to the thread that opened them, so this one is opened on
            // the background thread and closed by use after the last goal.
            Realm.getDefaultInstance().use { r ->
                getActiveUserGoals(r).forEach { g ->
                    val lw = getLoggedWorkoutsForGoal(r, g)
                    val cw = getCompletedWorkoutForGoal(r, g)
                    val progress = getGoalProgress(g, lw, cw)
                    // Each goal is saved in its own transaction.
                    r.executeTransaction { g.progress = progress }
                }
            }
        }
    }

    /**
     * Takes the first positive target in the order distance, reps, time. A goal with no exercise
     * or no positive target gets 0, so each branch divides only by a positive target.
     */
    private fun getGoalProgress(goal: UserGoalRealm, lw : RealmResults<LoggedWorkoutRealm>, cw : RealmResults<CompletedWorkoutRealm>): Float =
            when {
                goal.exercise?.distanceInKm ?: 0f > 0f ->
                    getDistanceProgress(goal, lw, cw)
                goal.exercise?.repsGoal ?: 0f > 0f ->
                    getRepsProgress(goal, lw, cw)
                goal.exercise?.timeGoalSeconds ?: 0L > 0f ->
                    getTimeProgress(goal, lw, cw)
                else -> 0f
            }

    private fun getDistanceProgress(goal: UserGoalRealm, lw : RealmResults<LoggedWorkoutRealm>, cw : RealmResults<CompletedWorkoutRealm>): Float {
        // Logged rounds are not filtered by exercise id; completed exercises must match the goal's
        // exerciseId.
        val loggedDistance = lw.sumByDouble {
            it.rounds.filter { it.distance > 0 }.sumByDouble { it.distance.toDouble() }
        }.toFloat()
        val completedDistance = cw.sumByDouble {
            it.completedExercises.filter {
                it.exerciseInfoId == goal.exercise?.exerciseId && it.distanceKm > 0
            }.sumByDouble { it.distanceKm.toDouble() }
        }.toFloat()
        // Not capped: a 10 km goal with 3 km logged and 2 km completed gives 0.5, while 12 km in
        // total gives 1.2.
        return goal.exercise?.let { (loggedDistance + completedDistance) / it.distanceInKm } ?: 0f
    }

    private fun getRepsProgress(goal: UserGoalRealm, lw : RealmResults<LoggedWorkoutRealm>, cw : RealmResults<CompletedWorkoutRealm>): Float {
        val loggedReps = lw.sumByDouble {
            it.rounds.filter { it.quantity > 0 }.sumByDouble { it.quantity.toDouble() }
        }.toFloat()
        val completedReps = cw.sumBy {
            it.completedExercises.filter {
                it.exerciseInfoId == goal.exercise?.exerciseId && it.repsCount > 0
            }.sumBy { it.repsCount.toInt() }
        }.toFloat()
        return goal.exercise?.let { (loggedReps + completedReps) / it.repsGoal } ?: 0f
    }

    private fun getTimeProgress(goal: UserGoalRealm, lw : RealmResults<LoggedWorkoutRealm>, cw : RealmResults<CompletedWorkoutRealm>): Float {
        val loggedTime = lw.sumByDouble { it.rounds.filter { it.duration > 0 }.sumByDouble { it.duration.toDouble() } }.toFloat()
        val completedTime = cw.sumByDouble {
            it.completedExercises.filter {
                it.exerciseInfoId == goal.exercise?.exerciseId && it.timeSeconds > 0
            }.sumByDouble { it.timeSeconds.toDouble() }
        }.toFloat()
        return goal.exercise?.let { (loggedTime + completedTime) / it.timeGoalSeconds } ?: 0f
    }


    private fun onCompletedWorkoutsChanged() {
        setupActiveGoals()
    }

    private fun onLoggedWorkoutsChanged() {
        setupActiveGoals()
    }

    /**
     * Runs action inside a Single subscribed on Schedulers.io(). Errors from action are printed,
     * and the returned Disposable is not kept.
     */
    private fun inBackground(action: () -> Unit) {
        Single.just("")
                .subscribeOn(Schedulers.io())
                .doOnSuccess { action.invoke() }
                .subscribeBy(
                        onError = { it.printStackTrace() }
                )
    }
}
