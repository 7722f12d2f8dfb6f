/*
 * Stores one performed exercise result in Realm under a string primary key and maps it to and from
 * the CompletedExercise Firestore object through its companion. A new object gets a random UUID id
 * and empty strings, which fromFirestoreObject then overwrites from the source. The status is kept
 * as a raw string and is only turned into an enum by performingStatus.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.CompletedExercise
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class CompletedExerciseRealm : RealmObject() {

    /**
     * Filled with a random UUID by init unless a mapper or caller replaces it.
     */
    @PrimaryKey
    var id: String
    var exerciseId: String
    var exerciseInfoId: String
    var userId: String
    var status: String
    var repsCount: Float = 0f
    var timeSeconds: Long = 0L
    var distanceKm: Float = 0f
    var calories: Float = 0f
    var weight: Float = 0f

    /**
     * Non-null strings without initializers must be set here; init runs before any apply block, so
     * mapped values replace these.
     */
    init {
        id = UUID.randomUUID().toString()
        exerciseId = ""
        exerciseInfoId = ""
        userId = ""
        status = ""
    }

    /**
     * Matches status against enum constant names exactly and with case; a status matching no name
     * gives null.
     */
    val performingStatus: ExercisePerformingStatus?
        get() {
            for (s in ExercisePerformingStatus.values()) {
                if (s.name == status) return s
            }
            return null
        }

    companion object : RealmFirestoreMapper<CompletedExerciseRealm, CompletedExercise> {

        /**
         * The id is part of the check, so objects with different ids never count as the same,
         * whatever their other fields.
         */
        override fun isContentTheSame(r: CompletedExerciseRealm?, f: CompletedExercise?) =
            r?.id == f?.id
                && r?.exerciseId == f?.exerciseId
                && r?.userId == f?.userId
                && r?.exerciseInfoId == f?.exerciseInfoId
                && r?.status == f?.status
                && r?.timeSeconds == f?.timeSeconds
                && r?.calories == f?.calories
                && r?.distanceKm == f?.distanceKm
                && r?.repsCount == f?.repsCount
                && r?.weight == f?.weight

        override fun toFirestoreObject(src: CompletedExerciseRealm): CompletedExercise =
            CompletedExercise().apply {
                id = src.id
                exerciseId = src.exerciseId
                exerciseInfoId = src.exerciseInfoId
                userId = src.userId
                status = src.status
                repsCount = src.repsCount
                timeSeconds = src.timeSeconds
                distanceKm = src.distanceKm
                calories = src.calories
                weight = src.weight
            }

        /**
         * Missing DTO numbers become 0f or 0L, the same as the field defaults, so a null value is
         * read back as zero.
         */
        override fun fromFirestoreObject(src: CompletedExercise): CompletedExerciseRealm =
            CompletedExerciseRealm().apply {
                id = src.id
                exerciseId = src.exerciseId
                exerciseInfoId = src.exerciseInfoId
                userId = src.userId
                status = src.status
                repsCount = src.repsCount ?: 0f
                timeSeconds = src.timeSeconds ?: 0L
                distanceKm = src.distanceKm ?: 0f
                calories = src.calories ?: 0f
                weight = src.weight ?: 0f
            }
    }
}
