/*
 * Stores one logged round as a Realm record keyed by a string id and holding round number,
 * duration, quantity, distance and weight. Its companion copies all six fields to and from the
 * LoggedRound DTO and compares the two forms field by field.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.LoggedRound
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LoggedRoundRealm  : RealmObject() {
    /**
     * Realm keeps at most one stored round per id, so saving a second round with the same id
     * targets the existing record.
     */
    @PrimaryKey
    var id: String = ""
    var round: Int = 0
    var duration: Long = 0
    var quantity: Float = 0f
    var distance: Float = 0f
    var weight: Float = 0f

    companion object : RealmFirestoreMapper<LoggedRoundRealm, LoggedRound>{
        /**
         * Two nulls compare equal; the float fields compare exactly, so values that differ only by
         * rounding count as changed.
         */
        override fun isContentTheSame(r: LoggedRoundRealm?, f: LoggedRound?): Boolean {
            return r?.id == f?.id
                    && r?.round == f?.round
                    && r?.duration == f?.duration
                    && r?.quantity == f?.quantity
                    && r?.distance == f?.distance
                    && r?.weight == f?.weight
        }

        override fun toFirestoreObject(src: LoggedRoundRealm): LoggedRound {
            val dst = LoggedRound()
            dst.id = src.id
            dst.round = src.round
            dst.duration = src.duration
            dst.quantity = src.quantity
            dst.distance = src.distance
            dst.weight = src.weight
            return dst
        }

        override fun fromFirestoreObject(src: LoggedRound): LoggedRoundRealm {
            // Constructing the object directly yields an unmanaged copy that is not stored until
            // the caller passes it to Realm.
            val dst = LoggedRoundRealm()
            dst.id = src.id
            dst.round = src.round
            dst.duration = src.duration
            dst.quantity = src.quantity
            dst.distance = src.distance
            dst.weight = src.weight
            return dst
        }
    }
}
