/*
 * Stores an exercise category as a Realm record, and its companion mapper converts it to and from
 * the Firestore type, copying the id, both timestamps and the localized name.
 */
package com.lorralor.new_android.model.db.sport

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.dto.sport.ExerciseCategory

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

public open class ExerciseCategoryRealm() : RealmObject() {
    @PrimaryKey
    open var id: String = ""
    open var name: LocalizedTextRealm? = LocalizedTextRealm()
    open var lastEdited: Long = 0
    open var lastPublished: Long = 0

    companion object : RealmFirestoreMapper<ExerciseCategoryRealm, ExerciseCategory> {

        /**
         * A Firestore record whose lastEdited is null never matches a stored 0, even though
         * fromFirestoreObject stores that null as 0.
         */
        override fun isContentTheSame(r: ExerciseCategoryRealm?, f: ExerciseCategory?): Boolean {

            return (r?.id == f?.id
                    && r?.lastEdited == f?.lastEdited
                    && r?.lastPublished == f?.lastPublished
                    && LocalizedTextRealm.isContentTheSame(r?.name, f?.name))
        }

        override fun toFirestoreObject(src: ExerciseCategoryRealm): ExerciseCategory {
            val rObj = ExerciseCategory()
            rObj.id = src.id
            rObj.lastEdited = src.lastEdited
            rObj.lastPublished = src.lastPublished
            // A null Realm name leaves whatever name ExerciseCategory() starts with.
            src.name?.let { temp ->
                rObj.name = LocalizedTextRealm.toFirestoreObject(temp)
            }

            return rObj
        }

        override fun fromFirestoreObject(src: ExerciseCategory): ExerciseCategoryRealm {
            val fObj = ExerciseCategoryRealm()
            fObj.id = src.id
            // Missing timestamps become 0, the same as the field defaults.
            fObj.lastEdited = src.lastEdited ?: 0L
            fObj.lastPublished = src.lastPublished ?: 0L
            // Without a Firestore name, the record keeps the LocalizedTextRealm() set by its field
            // initializer.
            src.name?.let { temp ->
                fObj.name = LocalizedTextRealm.fromFirestoreObject(temp)
            }

            return fObj
        }
    }
}
