/*
 * Stores one exercise record as a Realm object, tied to a user, two workout ids and an exercise,
 * with reps, weight, time, distance, calories and creation time. Its companion maps it to and from
 * the Record DTO. isContentTheSame compares all twelve stored fields. fromFirestoreObject replaces
 * missing optional DTO values with empty strings, zero or false.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Record

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RecordRealm : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var userId: String = ""
    var completedWorkoutId: String = ""
    var loggedWorkoutId: String = ""
    var exerciseId: String = ""

    var repsCount: Float = 0.0f
    var weight: Float = 0.0f

    /**
     * Compared in isContentTheSame, so a change to this flag alone reads as changed content.
     */
    var isWeightRecord: Boolean = false

    var timeInSeconds: Long = 0
    var distanceInKm: Float = 0.0f

    var calories: Float = 0.0f
    var createdAtMillis: Long = 0L

    companion object : RealmFirestoreMapper<RecordRealm, Record> {
        /**
         * Each comparison uses null-safe equality, so a DTO whose repsCount is null does not match
         * a Realm record holding 0f, even though fromFirestoreObject would store 0f for it.
         */
        override fun isContentTheSame(r: RecordRealm?, f: Record?): Boolean =
            r?.id == f?.id && r?.userId == f?.userId &&
                    r?.completedWorkoutId == f?.completedWorkoutId &&
                    r?.loggedWorkoutId == f?.loggedWorkoutId &&
                    r?.exerciseId == f?.exerciseId &&
                    r?.repsCount == f?.repsCount &&
                    r?.timeInSeconds == f?.timeInSeconds &&
                    r?.distanceInKm == f?.distanceInKm &&
                    r?.weight == f?.weight &&
                    r?.isWeightRecord == f?.isWeightRecord &&
                    r?.calories == f?.calories &&
                    r?.createdAtMillis == f?.createdAtMillis

        /**
         * The Realm fields are non-null, so every value is copied across as it is, without
         * defaults.
         */
        override fun toFirestoreObject(src: RecordRealm): Record =
            Record().also{
                    it.id = src.id
                    it.userId = src.userId
                    it.completedWorkoutId = src.completedWorkoutId
                    it.loggedWorkoutId = src.loggedWorkoutId
                    it.exerciseId = src.exerciseId

                    it.repsCount = src.repsCount
                    it.timeInSeconds = src.timeInSeconds
                    it.distanceInKm = src.distanceInKm

                    it.weight = src.weight
                    it.isWeightRecord = src.isWeightRecord

                    it.calories = src.calories
                    it.createdAtMillis = src.createdAtMillis
            }

        override fun fromFirestoreObject(src: Record): RecordRealm =
            RecordRealm().also {
                // Unlike the fields below, id and userId are assigned without a fallback.
                it.id = src.id
                it.userId = src.userId
                it.completedWorkoutId = src.completedWorkoutId ?: ""
                it.loggedWorkoutId = src.loggedWorkoutId ?: ""
                it.exerciseId = src.exerciseId ?: ""

                // Missing numbers become zero: for example, a null timeInSeconds is stored as 0L
                // and a null distanceInKm as 0f.
                it.repsCount = src.repsCount ?: 0f
                it.timeInSeconds = src.timeInSeconds ?: 0L
                it.distanceInKm = src.distanceInKm ?: 0f

                it.weight = src.weight ?: 0f
                // A missing flag is stored as false, so the record does not count as a weight
                // record.
                it.isWeightRecord = src.isWeightRecord ?: false

                it.calories = src.calories ?: 0f
                it.createdAtMillis = src.createdAtMillis ?: 0L
            }
    }
}
