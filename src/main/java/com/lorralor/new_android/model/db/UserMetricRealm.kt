/*
 * Converts a Realm-stored user metric to and from its Firestore DTO through the companion mapper,
 * with id as the Realm primary key. The localized name is converted and compared by handing it to
 * LocalizedTextRealm's own mapper, so the nested text follows that mapper's rules.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.UserMetric

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserMetricRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var name: LocalizedTextRealm? = null

    companion object : RealmFirestoreMapper<UserMetricRealm, UserMetric> {

        /**
         * The id check short-circuits, so the name comparison runs only when the ids match.
         */
        override fun isContentTheSame(r: UserMetricRealm?, f: UserMetric?): Boolean =
            r?.id == f?.id &&
                LocalizedTextRealm.isContentTheSame(r?.name, f?.name)

        override fun toFirestoreObject(src: UserMetricRealm): UserMetric =
            UserMetric().apply {
                id = src.id
                // A null name is skipped, which leaves the DTO's default name in place instead of
                // assigning null.
                src.name?.let {
                    name = LocalizedTextRealm.toFirestoreObject(it)
                }
            }

        override fun fromFirestoreObject(src: UserMetric): UserMetricRealm =
            UserMetricRealm().apply {
                id = src.id
                src.name?.let {
                    name = LocalizedTextRealm.fromFirestoreObject(it)
                }
            }
    }
}
