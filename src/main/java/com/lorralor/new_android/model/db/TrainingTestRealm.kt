/*
 * Stores a training test as an id plus an ordered list of exercises and maps it to and from the
 * Test DTO. Each exercise is converted through the TrainingTestExerciseRealm mapper, which in turn
 * converts its levels, so the whole tree converts in one call.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Test
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TrainingTestRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var exercises: RealmList<TrainingTestExerciseRealm> = RealmList()

    companion object : RealmFirestoreMapper<TrainingTestRealm, Test> {
        override fun isContentTheSame(r: TrainingTestRealm?, f: Test?): Boolean {
           // Compares the id directly and leaves the exercise lists to the shared list helper,
           // with the exercise mapper passed in.
           return r?.id == f?.id
                   && isRealmAndDtoListsSame(r?.exercises, f?.exercises, TrainingTestExerciseRealm)
        }

        override fun fromFirestoreObject(src: Test): TrainingTestRealm {
            return TrainingTestRealm().also {
                it.id = src.id
                // Unlike the exercise mapper's level handling, there is no null guard here: the
                // DTO's exercise list is mapped directly.
                it.exercises.addAll(src.exercises.map { TrainingTestExerciseRealm.fromFirestoreObject(it) })
            }
        }

        override fun toFirestoreObject(src: TrainingTestRealm): Test {
            return Test().also {
                it.id = src.id
                // Appends to the list that Test() starts with rather than assigning a new one, so
                // the result keeps any entries already in that list.
                it.exercises.addAll(src.exercises.map { TrainingTestExerciseRealm.toFirestoreObject(it) })
            }
        }
    }
}
