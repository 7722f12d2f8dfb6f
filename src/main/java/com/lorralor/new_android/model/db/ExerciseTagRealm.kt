/*
 * Keeps an exercise tag in Realm, keyed by id, with a localized name. Its companion maps it to and
 * from the ExerciseTag DTO and hands the name to LocalizedTextRealm. isContentTheSame looks only
 * at id and name.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.ExerciseTag

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ExerciseTagRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var name: LocalizedTextRealm? = null

    companion object : RealmFirestoreMapper<ExerciseTagRealm, ExerciseTag> {
        override fun isContentTheSame(r: ExerciseTagRealm?, f: ExerciseTag?): Boolean {
            return r?.id == f?.id
                    && LocalizedTextRealm.isContentTheSame(r?.name, f?.name)
        }

        override fun toFirestoreObject(src: ExerciseTagRealm): ExerciseTag {
            return ExerciseTag().apply {
                id = src.id
                // A null name skips the assignment, leaving the DTO's name as ExerciseTag's
                // constructor set it.
                src.name?.let {
                    name = LocalizedTextRealm.toFirestoreObject(it)
                }
            }
        }

        override fun fromFirestoreObject(src: ExerciseTag): ExerciseTagRealm {
            return ExerciseTagRealm().apply {
                id = src.id
                src.name?.let {
                    name = LocalizedTextRealm.fromFirestoreObject(it)
                }
            }
        }
    }
}
