/*
 * Stores a workout goal, an id with an optional localized name, in Realm, and maps it to and from
 * the WorkoutGoal Firestore object. The name is converted only when it is present on the source,
 * so a missing name stays null. Equality delegates the name comparison to LocalizedTextRealm.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.WorkoutGoal

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class WorkoutGoalRealm() : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var name: LocalizedTextRealm? = null

    companion object: RealmFirestoreMapper<WorkoutGoalRealm, WorkoutGoal> {
        override fun isContentTheSame(r: WorkoutGoalRealm?, f: WorkoutGoal?): Boolean =
            r?.id == f?.id &&
                    LocalizedTextRealm.isContentTheSame(r?.name, f?.name)

        override fun toFirestoreObject(src: WorkoutGoalRealm): WorkoutGoal = WorkoutGoal().apply {
            id = src.id
            src.name?.let { name = LocalizedTextRealm.toFirestoreObject(it) }
        }

        override fun fromFirestoreObject(src: WorkoutGoal): WorkoutGoalRealm = WorkoutGoalRealm().apply {
            // A null source id becomes an empty string.
            id = src.id ?: ""
            src.name?.let { name = LocalizedTextRealm.fromFirestoreObject(it) }
        }

    }
}
