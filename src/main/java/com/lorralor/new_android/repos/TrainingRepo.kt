/*
 * Builds Realm queries for ProgramRealm rows as extension functions on an open Realm. Most lookups
 * start from getActualQuery, which applies the shared visibility filter, and then add an author,
 * goal, id or day-count condition; the rest query the table directly. Functions ending in findAll
 * or findFirst return managed results tied to the calling Realm, while the id and day-count
 * variants return a query the caller must still run.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.db.ProgramRealm
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults

/**
 * copyFromRealm detaches every available program into a plain list, so it stays usable after this
 * Realm closes but no longer updates.
 */
fun Realm.getAllRowTrainings(): List<ProgramRealm> = copyFromRealm(this.getAvailablePrograms())

fun Realm.getTestTrainings(): RealmResults<ProgramRealm> = where(ProgramRealm::class.java)
        .equalTo("isTesting", true)
        .findAll()

fun Realm.getTrainingsWithIds(ids: Collection<String>) = where(ProgramRealm::class.java)
        .`in`("id", ids.toTypedArray())
        .findAll()

/**
 * Non-test programs with at least one training day, excluding drafts and blocked or removed ones
 */
fun Realm.getActualQuery(): RealmQuery<ProgramRealm> {
    // The grouped status exclusions are ANDed with the day-count and testing checks, so a program
    // must pass all of them.
    return where(ProgramRealm::class.java)
            .beginGroup()
            .notEqualTo("status", ProgramRealm.Companion.Status.DRAFT.name)
            .and().notEqualTo("status", ProgramRealm.Companion.Status.GONE_AUTHOR.name)
            .and().notEqualTo("status", ProgramRealm.Companion.Status.BLOCKED_AUTHOR.name)
            .and().notEqualTo("status", ProgramRealm.Companion.Status.BLOCKED.name)
            .endGroup()
            .greaterThanOrEqualTo("trainingDaysCount", 1)
            .equalTo("isTesting", false)
}

fun Realm.getActualQueryWithIds(ids: List<String>) = getActualQuery().`in`("id", ids.toTypedArray())

fun Realm.getCustomTrainings(): RealmResults<ProgramRealm> = where(ProgramRealm::class.java)
        .equalTo("isCustom", true)
        .findAll()

fun Realm.getAvailablePrograms(): RealmResults<ProgramRealm> = getActualQuery().findAll()

fun Realm.getProgramsByAuthorId(authorId: String): RealmResults<ProgramRealm> {
    return getActualQuery().equalTo("authorId", authorId).findAll()
}

fun Realm.getProgramsByAuthorIds(ids: Collection<String>): RealmResults<ProgramRealm> {
    return getActualQuery().`in`("authorId", ids.toTypedArray()).findAll()
}

fun Realm.getProgramsByGoal(goal: Goal): RealmResults<ProgramRealm> {
    return getActualQuery().equalTo("_goal", goal.name).findAll()
}

fun Realm.getCustomTrainingById(trainingId: String): ProgramRealm? = where(ProgramRealm::class.java)
        .equalTo("id", trainingId)
        .equalTo("isCustom", true)
        .findFirst()

fun Realm.getProgramById(trainingId: String): ProgramRealm? = where(ProgramRealm::class.java)
        .equalTo("id", trainingId)
        .findFirst()

/**
 * Returns a query, not results; with the base filter, a count of 1 goes to one-day workouts, 2 or
 * more here, and 0 to neither.
 */
fun Realm.getAvailableManyDaysPrograms() = getActualQuery()
        .greaterThan("trainingDaysCount", 1)

fun Realm.getAvailableOneDayWorkouts() = getActualQuery()
        .equalTo("trainingDaysCount", 1)
