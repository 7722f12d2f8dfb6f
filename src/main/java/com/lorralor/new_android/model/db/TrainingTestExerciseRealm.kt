/*
 * Stores one exercise of a training test in Realm and converts it to and from its Firestore DTO
 * through the companion mapper. The nested levels are handled by delegating each element to the
 * TrainingTestLevelRealm mapper, so a whole exercise converts in one call. Scalar fields are
 * copied unchanged in both directions, and the comparison checks the same fields plus the level
 * lists.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.base.TestExerciseType
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.TrainingTestExercise
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TrainingTestExerciseRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var exerciseId: String = ""
    /**
     * Holds an enum constant name as text and starts as REPS; the mappers copy whatever string the
     * DTO carries without checking it against the enum.
     */
    var type: String = TestExerciseType.REPS.name

    var timeSeconds: Int? = null

    var levels: RealmList<TrainingTestLevelRealm> = RealmList()

    companion object : RealmFirestoreMapper<TrainingTestExerciseRealm, TrainingTestExercise> {
        override fun isContentTheSame(r: TrainingTestExerciseRealm?, f: TrainingTestExercise?): Boolean {
            // Safe calls let either side be null: a missing object reads every field as null, so a
            // present object with non-null fields never matches it.
            return r?.id == f?.id
                    && r?.exerciseId == f?.exerciseId
                    && r?.type == f?.type
                    && r?.timeSeconds == f?.timeSeconds
                    && isRealmAndDtoListsSame(r?.levels, f?.levels, TrainingTestLevelRealm)
        }

        override fun fromFirestoreObject(src: TrainingTestExercise): TrainingTestExerciseRealm {
            return TrainingTestExerciseRealm().also {
                it.id = src.id
                it.exerciseId = src.exerciseId
                it.type = src.type
                it.timeSeconds = src.timeSeconds
                // A null DTO level list leaves the new, empty RealmList empty; otherwise each
                // level is converted and appended in the DTO's order.
                src.levels?.let { levels -> it.levels.addAll(levels.map { TrainingTestLevelRealm.fromFirestoreObject(it) }) }
            }
        }

        override fun toFirestoreObject(src: TrainingTestExerciseRealm): TrainingTestExercise {
            return TrainingTestExercise().also {
                it.id = src.id
                it.exerciseId = src.exerciseId
                it.type = src.type
                it.timeSeconds = src.timeSeconds
                // Builds a fresh list and assigns it, so the DTO's levels are never null after
                // this conversion, even when the Realm list is empty.
                it.levels = src.levels.map { TrainingTestLevelRealm.toFirestoreObject(it) }
            }
        }

    }
}
