/*
 * Stores one recorded value of a user metric with its owner, metric id and timestamp, and maps it
 * to and from the Firestore DTO. Reading from the DTO skips null fields, so those keep the
 * defaults declared here, while writing to the DTO copies every field.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.UserMeasurementDto
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserMeasurementRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var userId: String = ""
    var userMetricId: String = ""
    /**
     * Stays 0f when the DTO value is null, because fromFirestoreObject only assigns non-null
     * values.
     */
    var value: Float = 0f
    /**
     * Stays 0L when the DTO timestamp is null, for the same reason.
     */
    var timestamp: Long = 0L


    companion object : RealmFirestoreMapper<UserMeasurementRealm, UserMeasurementDto> {
        override fun isContentTheSame(r: UserMeasurementRealm?, f: UserMeasurementDto?): Boolean {
            // The value is compared with exact float equality, so two readings that differ only in
            // the last bit count as different.
            return r?.id == f?.id
                    && r?.userId == f?.userId
                    && r?.userMetricId == f?.userMetricId
                    && r?.value == f?.value
                    && r?.timestamp == f?.timestamp
        }

        override fun fromFirestoreObject(src: UserMeasurementDto): UserMeasurementRealm {
            return UserMeasurementRealm().also {
                it.id = src.id
                // Each let assigns only when the DTO field is non-null, which keeps the non-null
                // Realm columns valid.
                src.userId?.let { userId -> it.userId = userId }
                src.userMetricId?.let { userMetricId -> it.userMetricId = userMetricId }
                src.value?.let { value -> it.value = value }
                src.timestamp?.let { timestamp -> it.timestamp = timestamp }
            }
        }

        override fun toFirestoreObject(src: UserMeasurementRealm): UserMeasurementDto {
            return UserMeasurementDto().also {
                it.id = src.id
                it.userId = src.userId
                it.userMetricId = src.userMetricId
                it.value = src.value
                // Every DTO field is set from a non-null Realm field, so nothing in the resulting
                // DTO is null.
                it.timestamp = src.timestamp
            }
        }

    }
}
