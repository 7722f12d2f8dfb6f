/*
 * Stores a user's weight reading in Realm, keyed by id, and converts it to and from UserWeightDto
 * through the companion mapper. Assigning weight goes through a setter that rounds to tenths, and
 * fromFirestoreObject assigns it that way, so incoming DTO weights are rounded when they are read
 * in.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.UserWeightDto

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlin.math.roundToInt

open class UserWeightRealm : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var userId: String = ""
    /**
     * Rounds to the nearest tenth: 72.46 becomes 724.6, rounds to 725, and is stored as 72.5;
     * roundToInt throws on NaN.
     */
    var weight: Float = 0.0f
        set(value) {
            // Keep one decimal place
            field = (value * 10).roundToInt() / 10f
        }
    var timestamp: Long = 0

    companion object : RealmFirestoreMapper<UserWeightRealm, UserWeightDto> {
        /**
         * Weight is compared by exact float equality, so a DTO holding 72.46 does not match the
         * 72.5 it converts into.
         */
        override fun isContentTheSame(r: UserWeightRealm?, f: UserWeightDto?): Boolean =
            r?.id == f?.id && r?.userId == f?.userId && r?.weight == f?.weight && r?.timestamp == f?.timestamp

        override fun toFirestoreObject(src: UserWeightRealm): UserWeightDto =
            UserWeightDto().apply {
                id = src.id
                userId = src.userId
                weight = src.weight
                timestamp = src.timestamp
            }

        override fun fromFirestoreObject(src: UserWeightDto): UserWeightRealm =
            UserWeightRealm().apply {
                id = src.id
                userId = src.userId
                // Unlike the other fields, this value is rounded by the setter.
                weight = src.weight
                timestamp = src.timestamp
            }
    }
}
