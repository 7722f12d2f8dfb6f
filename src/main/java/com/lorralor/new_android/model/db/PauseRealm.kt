/*
 * Maps a pause duration in seconds between PauseRealm and the Pause DTO and compares the two,
 * treating a missing value as zero.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Pause

import io.realm.RealmObject

import java.io.Serializable

open class PauseRealm: RealmObject(), Serializable {

    var timeSeconds: Long = 0L

    companion object: RealmFirestoreMapper<PauseRealm, Pause> {
        override fun toFirestoreObject(src: PauseRealm) = Pause().apply {
                timeSeconds = src.timeSeconds
            }

        override fun fromFirestoreObject(src: Pause) = PauseRealm().apply {
                timeSeconds = src.timeSeconds ?: 0L
            }

        /**
         * A null object and a null duration both count as 0, so a null PauseRealm matches a Pause
         * whose timeSeconds is null or 0.
         */
        override fun isContentTheSame(r: PauseRealm?, f: Pause?): Boolean {
            val l = r?.timeSeconds ?: 0L
            return l == (f?.timeSeconds ?: 0L)
        }
    }
}
