/*
 * Stores a training category in Realm and converts it to and from its Firestore DTO,
 * TrainingCategory, through the companion object, which implements RealmFirestoreMapper.
 * fromFirestoreObject builds a new Realm object from a DTO, and toFirestoreObject builds a DTO
 * back. isContentTheSame compares a Realm object with a DTO field by field, so callers can tell
 * whether the stored copy differs. Names, subtitles and cover images are passed to the mappers of
 * LocalizedTextRealm and ImageRealm.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.TrainingCategory
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TrainingCategoryRealm : RealmObject() {

    /**
     * Primary key, so each stored category needs a distinct id; an empty id is still a value Realm
     * will store.
     */
    @PrimaryKey
    var id = ""
    var name: LocalizedTextRealm? = null
    var subtitle: LocalizedTextRealm? = null
    var order = 0
    var status = ""
    /**
     * Both cover lists start empty and are only ever appended to by fromFirestoreObject. A DTO
     * with a null list therefore gives an empty list here, and an empty list comes back from
     * toFirestoreObject.
     */
    var coverMale = RealmList<ImageRealm>()
    var coverFemale = RealmList<ImageRealm>()
    var lastEdited = 0L
    var lastPublished = 0L
    var parentId = ""


    companion object : RealmFirestoreMapper<TrainingCategoryRealm, TrainingCategory> {
        /**
         * The comparison stops at the first field that differs. Image lists are compared through
         * isRealmAndDtoListsSame with ImageRealm as the element mapper.
         */
        override fun isContentTheSame(r: TrainingCategoryRealm?, f: TrainingCategory?) =
            r?.id == f?.id &&
                    LocalizedTextRealm.isContentTheSame(r?.name, f?.name) &&
                    LocalizedTextRealm.isContentTheSame(r?.subtitle, f?.subtitle) &&
                    r?.order == f?.order &&
                    r?.status == f?.status &&
                    isRealmAndDtoListsSame(r?.coverMale, f?.coverMale, ImageRealm) &&
                    isRealmAndDtoListsSame(r?.coverFemale, f?.coverFemale, ImageRealm) &&
                    r?.lastEdited == f?.lastEdited &&
                    r?.lastPublished == f?.lastPublished &&
                    r?.parentId == f?.parentId




        override fun toFirestoreObject(src: TrainingCategoryRealm): TrainingCategory {
            return TrainingCategory().apply {
                this.id = src.id
                this.name = src.name?.let { LocalizedTextRealm.toFirestoreObject(it) }
                this.subtitle = src.subtitle?.let { LocalizedTextRealm.toFirestoreObject(it) }
                this.order = src.order
                this.status = src.status
                this.coverMale = src.coverMale.map { ImageRealm.toFirestoreObject(it) }
                this.coverFemale = src.coverFemale.map { ImageRealm.toFirestoreObject(it) }
                this.lastEdited = src.lastEdited
                this.lastPublished = src.lastPublished
                this.parentId = src.parentId
            }

        }

        /**
         * Null DTO fields fall back to the defaults of the Realm fields. For example, a DTO with
         * order and status null gives order 0 and status "".
         */
        override fun fromFirestoreObject(src: TrainingCategory): TrainingCategoryRealm {
            return TrainingCategoryRealm().apply {
                this.id = src.id ?: ""
                this.name = src.name?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                this.subtitle = src.subtitle?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                this.order = src.order ?: 0
                this.status = src.status ?: ""
                // addAll appends to the freshly created empty list, so the result holds exactly
                // the mapped DTO images in their DTO order.
                src.coverMale?.let { this.coverMale.addAll(it.map { ImageRealm.fromFirestoreObject(it) }) }
                src.coverFemale?.let { this.coverFemale.addAll(it.map { ImageRealm.fromFirestoreObject(it) }) }
                this.lastEdited = src.lastEdited ?: 0
                this.lastPublished = src.lastPublished ?: 0
                this.parentId = src.parentId ?: ""
            }
        }

    }


}
