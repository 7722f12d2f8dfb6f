/*
 * Extension helpers around Realm that attach change listeners passing along only the changed
 * items, pick an image from a list by pixel size, wipe all or only user-owned data, and make
 * detached copies of managed objects. Each clearing function does its deletes inside
 * executeTransaction, so the Realm must be open and writable on the calling thread. The top-level
 * functions at the end only forward to the extensions under distinct JVM names.
 */
package com.lorralor.new_android.utils

import android.view.View

import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CaloriesCalculatesRealm
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.GooglePlayPurchaseInfoRealm
import com.lorralor.new_android.model.db.ImageRealm
import com.lorralor.new_android.model.db.InProgressWorkoutRealm
import com.lorralor.new_android.model.db.LoggedRoundRealm
import com.lorralor.new_android.model.db.LoggedWorkoutRealm
import com.lorralor.new_android.model.db.MuscleRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.PurchasedTrainingRealm
import com.lorralor.new_android.model.db.RecordRealm
import com.lorralor.new_android.model.db.StartedWorkoutRealm
import com.lorralor.new_android.model.db.TrainingTestExerciseRealm
import com.lorralor.new_android.model.db.UserMeasurementRealm
import com.lorralor.new_android.model.db.UserMetricRealm
import com.lorralor.new_android.model.db.UserWeightRealm
import com.lorralor.new_android.model.db.WorkoutGoalRealm
import com.lorralor.new_android.model.db.premium.GooglePlaySubscriptionInfoRealm
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.repos.getCustomExercises
import com.lorralor.new_android.repos.getCustomTrainings

import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmResults

import timber.log.Timber

/**
 * Runs action on every change of a managed object. When the object has been deleted, isValid is
 * false and the notification is skipped.
 */
fun <T : RealmObject> T.doOnChanged(action: () -> Unit) {
    addChangeListener(RealmChangeListener<T> {
        if (this.isValid) action()
    })
}

/**
 * Passes the callback only the objects at the change set's modified indices. A notification that
 * only inserts or deletes therefore delivers an empty list. filterNotNull drops any position that
 * resolves to null.
 */
fun <T : RealmObject> RealmResults<T>.doOnChanged(changed: (List<T>) -> Unit) {
    addChangeListener(OrderedRealmCollectionChangeListener { t, changeSet ->
        changeSet.changes.map { t[it] }.filterNotNull()
            .let { changed(it) }
    })
}

fun <T : RealmObject> RealmList<T>.doOnChanged(changed: (List<T>) -> Unit) {
    addChangeListener(OrderedRealmCollectionChangeListener { t, changeSet ->
        changeSet.changes.map { t[it] }.filterNotNull()
            .let { changed(it) }
    })
}

/**
 * Measured sizes are 0x0 before layout. Every image covers 0x0, so an unmeasured view gets the
 * narrowest image in the list.
 */
fun RealmList<ImageRealm>.getForView(view: View): ImageRealm? {
    return getForSize(view.measuredWidth, view.measuredHeight)
}

// Narrowest image covering the requested size, otherwise the widest one available.
fun RealmList<ImageRealm>.getForSize(width: Int, height: Int): ImageRealm? {
    Timber.d("getImageForSize width=$width height=$height")

    var targetWidth = Int.MAX_VALUE
    // Example with widths 300, 600 and 1200 and a 500x300 request: 300 is too small, and 600
    // qualifies and becomes targetWidth. 1200 is not narrower, so 600 wins. A 2000x2000 request
    // matches nothing and falls back to 1200. Because the comparison is strict, the first of equal
    // widths is kept. An empty list gives null.
    val result = this.fold(null as ImageRealm?) { res, it ->
        val isBetter =
            it.width >= width && it.height >= height && it.width < targetWidth
        if (isBetter) {
            targetWidth = it.width
            it
        } else res
    } ?: maxByOrNull { it.width }

    Timber.d("getImageForSize width=$width height=$height res=${result?.url ?: ""}")

    return result
}

fun RealmList<ImageRealm>.getSmallest(): ImageRealm? {
    return minByOrNull { it.width }
}

fun RealmList<ImageRealm>.getLargest(): ImageRealm? {
    return maxByOrNull { it.width }
}

/**
 * Removes the listeners registered on this instance before deleting every object of every class,
 * so they do not run against the emptied database.
 */
fun Realm.clearDB() {
    removeAllChangeListeners()
    executeTransaction { it.deleteAll() }
}

/**
 * Deletes the listed tables in one transaction, then the custom exercises and the custom trainings
 * in two more. Each transaction commits on its own, so a failure in a later step keeps the earlier
 * deletions.
 */
fun Realm.clearUserDataFromDB() {
    clearTables(
        UserWeightRealm::class.java,
        PlannedWorkoutRealm::class.java,
        RecordRealm::class.java,
        LoggedRoundRealm::class.java,
        LoggedWorkoutRealm::class.java,
        InProgressWorkoutRealm::class.java,
        CompletedWorkoutRealm::class.java,
        TrainingTestExerciseRealm::class.java,
        AddedProgramRealm::class.java,
        CaloriesCalculatesRealm::class.java,
        CompletedExerciseRealm::class.java,
        MuscleRealm::class.java,
        WorkoutGoalRealm::class.java,
        GooglePlaySubscriptionInfoRealm::class.java,
        PurchasedTrainingRealm::class.java,
        GooglePlayPurchaseInfoRealm::class.java,
        UserMeasurementRealm::class.java,
        ProfileRealm::class.java,
        StartedWorkoutRealm::class.java,
        UserMetricRealm::class.java,
        PremiumStatusRealm::class.java
    )
    // These remove only the rows returned by the repository queries, unlike the whole-class
    // deletes above.
    clearCustomExercises()
    clearCustomTrainings()
}

fun Realm.clearCustomTrainings() {
    executeTransaction { realm ->
        realm.getCustomTrainings().deleteAllFromRealm()
    }
}

fun Realm.clearCustomExercises() {
    executeTransaction { realm ->
        realm.getCustomExercises().deleteAllFromRealm()
    }
}

/**
 * Deletes every object of each given class in a single transaction. With no classes it commits an
 * empty transaction. Listeners are dropped first, as in clearDB.
 */
fun Realm.clearTables(vararg classes: Class<out RealmModel>) {
    removeAllChangeListeners()
    executeTransaction {
        classes.forEach { clazz ->
            it.delete(clazz)
        }
    }
}

/**
 * Returns a detached copy that stays usable after the Realm is closed. A null receiver gives null.
 */
fun <T : RealmObject> T?.copyFromRealm(): T? {
    return this?.realm?.copyFromRealm(this)
}

/**
 * Copies the whole iterable through the Realm of its first element, so all elements must belong to
 * that Realm. An empty iterable gives an empty list.
 */
fun <T : RealmObject> Iterable<T>.copyFromRealm(): List<T> {
    return firstOrNull()?.realm?.copyFromRealm(this) ?: emptyList()
}

// The forms of the functions above that take the receiver as first argument, as some callers use.

@JvmName("doOnResultsChanged")
fun <T : RealmObject> doOnChanged(results: RealmResults<T>, changed: (List<T>) -> Unit) =
    results.doOnChanged(changed)

@JvmName("clearUserDataFromDBOf")
fun clearUserDataFromDB(realm: Realm) = realm.clearUserDataFromDB()

@JvmName("copyOneFromRealm")
fun <T : RealmObject> copyFromRealm(item: T?): T? = item.copyFromRealm()

@JvmName("copyAllFromRealm")
fun <T : RealmObject> copyFromRealm(items: Iterable<T>): List<T> = items.copyFromRealm()
