/*
 * Maps a muscle's id and localized name between MuscleRealm and the Muscle DTO and compares the
 * two. The name is handled by LocalizedTextRealm's mapper.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Muscle

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MuscleRealm: RealmObject() {

    @PrimaryKey
    var id: String = ""
    /**
     * Defaults to a fresh LocalizedTextRealm rather than null. So fromFirestoreObject with a null
     * DTO name keeps this default, and toFirestoreObject then converts it.
     */
    var name: LocalizedTextRealm? = LocalizedTextRealm()

    companion object: RealmFirestoreMapper<MuscleRealm, Muscle> {
        override fun fromFirestoreObject(src: Muscle) = MuscleRealm().apply {
                id = src.id
                src.name?.let {
                    name = LocalizedTextRealm.fromFirestoreObject(it)
                }
            }

        override fun toFirestoreObject(src: MuscleRealm) = Muscle().apply {
                id = src.id
                src.name?.let {
                    name = LocalizedTextRealm.toFirestoreObject(it)
                }
            }

        override fun isContentTheSame(r: MuscleRealm?, f: Muscle?): Boolean = with (r) {
                    this?.id == f?.id &&
                    LocalizedTextRealm.isContentTheSame(this?.name, f?.name)
        }
    }
}
