/*
 * Keeps an exercise equipment record in Realm, keyed by id, and converts it to and from the
 * ExerciseEquipment DTO through a companion that implements RealmFirestoreMapper. The nested name
 * is handed to LocalizedTextRealm's mapper in each direction. isContentTheSame compares id, name,
 * both timestamps and status, so a caller can tell whether the stored copy differs from a DTO.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.ExerciseEquipment

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ExerciseEquipmentRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var status: String = ""

    var lastEdited: Long = 0

    var lastPublished: Long = 0

    var name: LocalizedTextRealm? = null

    companion object : RealmFirestoreMapper<ExerciseEquipmentRealm, ExerciseEquipment> {

        override fun isContentTheSame(r: ExerciseEquipmentRealm?, f: ExerciseEquipment?): Boolean {
            // Safe calls turn every field of a null side into null, so two nulls pass the id check
            // and the result then rests on LocalizedTextRealm.
            return r?.id == f?.id
                    && LocalizedTextRealm.isContentTheSame(r?.name, f?.name)
                    && r?.lastEdited == f?.lastEdited
                    && r?.lastPublished == f?.lastPublished
                    && r?.status == f?.status
        }

        override fun toFirestoreObject(src: ExerciseEquipmentRealm): ExerciseEquipment {
            return ExerciseEquipment().apply {
                id = src.id
                name = src.name?.let { LocalizedTextRealm.toFirestoreObject(it) }
                lastEdited = src.lastEdited
                lastPublished = src.lastPublished
                status = src.status
            }
        }

        override fun fromFirestoreObject(src: ExerciseEquipment): ExerciseEquipmentRealm {
            return ExerciseEquipmentRealm().apply {
                id = src.id
                name = src.name?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                // The Realm fields are non-null, so absent DTO values are stored as 0 or the empty
                // string.
                lastEdited = src.lastEdited ?: 0L
                lastPublished = src.lastPublished ?: 0L
                status = src.status ?: ""
            }
        }
    }
}
