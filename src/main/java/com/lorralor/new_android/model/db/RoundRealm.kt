/*
 * Stores a workout round as a Realm object that holds an ordered list of WorkoutExerciseRealm
 * entries. Its companion maps a round to and from the Round DTO by running WorkoutExerciseRealm's
 * mapper on each exercise in list order.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Round
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.randomId

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RoundRealm : RealmObject() {
    @PrimaryKey
    var id: String = randomId()
    var exercises: RealmList<WorkoutExerciseRealm> =
        RealmList()

    /**
     * Builds a new unmanaged round with the same id and fills its own list with each exercise's
     * clone(), so the copy does not share this round's list.
     */
    fun clone(): RoundRealm {
        val roundCopy = RoundRealm()
        roundCopy.id = this.id
        roundCopy.exercises.addAll(exercises.map { it.clone() })

        return roundCopy
    }
    companion object : RealmFirestoreMapper<RoundRealm, Round> {
        override fun isContentTheSame(r: RoundRealm?, f: Round?): Boolean =
            r?.id == f?.id && r?.exercises.isRealmAndDtoListsSame(f?.exercises, WorkoutExerciseRealm)

        override fun toFirestoreObject(src: RoundRealm): Round =
            Round().also{
                it.id = src.id
                it.exercises = src.exercises.map { WorkoutExerciseRealm.toFirestoreObject(it) }
            }

        override fun fromFirestoreObject(src: Round): RoundRealm = RoundRealm().also {
            it.id = src.id
            // If the DTO has no exercise list, the new round keeps its empty list.
            src.exercises?.let { ex ->
                it.exercises.addAll(ex.map { WorkoutExerciseRealm.fromFirestoreObject(it) })
            }
        }
    }
}
