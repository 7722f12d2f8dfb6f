/*
 * Converts a logged workout between the Realm-stored LoggedWorkoutRealm and the LoggedWorkout DTO,
 * and checks whether the two hold the same content. The companion implements RealmFirestoreMapper.
 * It hands nested values to the companions of LocalizedTextRealm, ImageRealm and LoggedRoundRealm,
 * so each nested type is mapped and compared by its own mapper.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.LoggedWorkout
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LoggedWorkoutRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var userId: String = ""
    var timestamp: Long = 0L
    var exerciseId: String = ""
    var exerciseName: LocalizedTextRealm? = null
    var notes: String = ""
    /**
     * Unlike rounds, this list is nullable, so toFirestoreObject passes a null cover through as
     * null instead of mapping it.
     */
    var cover: RealmList<ImageRealm>? = RealmList()
    var rounds: RealmList<LoggedRoundRealm> = RealmList()
    var calories: Float = 0f

    companion object: RealmFirestoreMapper<LoggedWorkoutRealm, LoggedWorkout> {
        /**
         * Fields are compared in declaration order and the check stops at the first mismatch. Safe
         * calls let either side be null, and calories uses exact Float equality, so 10.0 and
         * 10.000001 count as different.
         */
        override fun isContentTheSame(r: LoggedWorkoutRealm?, f: LoggedWorkout?): Boolean = with (r) {
                    this?.id == f?.id &&
                    this?.userId == f?.userId &&
                    this?.timestamp == f?.timestamp &&
                    this?.exerciseId == f?.exerciseId &&
                    LocalizedTextRealm.isContentTheSame(this?.exerciseName, f?.exerciseName) &&
                    this?.notes == f?.notes &&
                    isRealmAndDtoListsSame(this?.cover, f?.cover, ImageRealm) &&
                    isRealmAndDtoListsSame(this?.rounds, f?.rounds, LoggedRoundRealm) &&
                    this?.calories == f?.calories
        }

        override fun toFirestoreObject(src: LoggedWorkoutRealm) = LoggedWorkout().apply {
                id = src.id
                userId = src.userId
                timestamp = src.timestamp
                exerciseId = src.exerciseId
                // When the Realm name is null, the DTO keeps whatever exerciseName its constructor
                // set.
                src.exerciseName?.let {
                        exerciseName = LocalizedTextRealm.toFirestoreObject(it)
                }
                notes = src.notes
                cover = src.cover?.map {
                        ImageRealm.toFirestoreObject(it)
                }
                rounds = src.rounds.map {
                        LoggedRoundRealm.toFirestoreObject(it)
                }
                calories = src.calories
            }

        /**
         * Builds a new unmanaged object whose cover and rounds start as empty lists, so converted
         * elements are appended to them. A null DTO list leaves the matching list empty.
         */
        override fun fromFirestoreObject(src: LoggedWorkout) = LoggedWorkoutRealm().apply {
                id = src.id
                userId = src.userId
                timestamp = src.timestamp
                exerciseId = src.exerciseId
                src.exerciseName?.let {
                        exerciseName = LocalizedTextRealm.fromFirestoreObject(it)
                }
                notes = src.notes
                src.cover?.let {
                        cover?.addAll(it.map { ImageRealm.fromFirestoreObject(it) })
                }
                src.rounds?.let {
                        rounds.addAll(it.map { LoggedRoundRealm.fromFirestoreObject(it) })
                }
                calories = src.calories
            }

    }
}
