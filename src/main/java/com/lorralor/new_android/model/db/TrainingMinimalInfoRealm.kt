/*
 * Stores the short summary of a training in Realm and converts it to and from its Firestore DTO,
 * TrainingMinimalInfo. The companion object implements RealmFirestoreMapper: fromFirestoreObject
 * builds a Realm object from a DTO, toFirestoreObject builds a DTO back, and one isContentTheSame
 * overload compares a Realm object with a DTO. A second isContentTheSame, on the instance,
 * compares two Realm objects. Nested texts and images are passed to the mappers of
 * LocalizedTextRealm and ImageRealm.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.TrainingMinimalInfo
import com.lorralor.new_android.utils.imageListsTheSame
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TrainingMinimalInfoRealm : RealmObject() {


    @PrimaryKey
    var id = ""
    var name: LocalizedTextRealm? = null
    var description: LocalizedTextRealm? = null
    /**
     * Horizontal cover images; the female and default variants are kept in separate lists.
     */
    var coverFemaleHorizontal = RealmList<ImageRealm>()
    var coverHorizontal = RealmList<ImageRealm>()
    var difficulty = ""
    var averageTime = 0L
    var trainingDaysCount = 0

    /**
     * Compares this object with another Realm object. Because of the "== true" checks, a null name
     * or description on this object makes the result false, even if the other object's field is
     * null too. A null argument also gives false, since the non-null id can't equal null. Image
     * lists are compared through imageListsTheSame.
     */
    fun isContentTheSame(trainingMinimalInfo: TrainingMinimalInfoRealm?): Boolean {
        return id == trainingMinimalInfo?.id
                && name?.isContentTheSame(trainingMinimalInfo?.name) == true
                && description?.isContentTheSame(trainingMinimalInfo?.description) == true
                && imageListsTheSame(coverFemaleHorizontal, trainingMinimalInfo?.coverFemaleHorizontal)
                && imageListsTheSame(coverHorizontal, trainingMinimalInfo?.coverHorizontal)
                && difficulty == trainingMinimalInfo?.difficulty
                && averageTime == trainingMinimalInfo?.averageTime
                && trainingDaysCount == trainingMinimalInfo?.trainingDaysCount
    }

    companion object : RealmFirestoreMapper<TrainingMinimalInfoRealm, TrainingMinimalInfo> {
        /**
         * Compares a Realm object with a DTO, stopping at the first field that differs. Cover
         * lists go through isRealmAndDtoListsSame with ImageRealm as the element mapper.
         */
        override fun isContentTheSame(r: TrainingMinimalInfoRealm?, f: TrainingMinimalInfo?) =
            r?.id == f?.id &&
                    LocalizedTextRealm.isContentTheSame(r?.name, f?.name) &&
                    LocalizedTextRealm.isContentTheSame(r?.description, f?.description) &&
                    isRealmAndDtoListsSame(r?.coverFemaleHorizontal, f?.coverFemaleHorizontal, ImageRealm) &&
                    isRealmAndDtoListsSame(r?.coverHorizontal, f?.coverHorizontal, ImageRealm) &&
                    r?.difficulty == f?.difficulty &&
                    r?.averageTime == f?.averageTime &&
                    r?.trainingDaysCount == f?.trainingDaysCount


        /**
         * Copies each field into a new DTO. A null name or description stays null, and each cover
         * list is mapped element by element in order.
         */
        override fun toFirestoreObject(src: TrainingMinimalInfoRealm): TrainingMinimalInfo {
            return TrainingMinimalInfo().apply {
                this.id = src.id
                this.name = src.name?.let { LocalizedTextRealm.toFirestoreObject(it) }
                this.description = src.description?.let { LocalizedTextRealm.toFirestoreObject(it) }
                this.coverFemaleHorizontal = src.coverFemaleHorizontal.map { ImageRealm.toFirestoreObject(it) }
                this.coverHorizontal = src.coverHorizontal.map { ImageRealm.toFirestoreObject(it) }
                this.difficulty = src.difficulty
                this.averageTime = src.averageTime
                this.trainingDaysCount = src.trainingDaysCount
            }

        }

        /**
         * Null DTO fields take the defaults of the Realm fields. For example, difficulty null and
         * trainingDaysCount null give "" and 0. A null cover list leaves the matching Realm list
         * empty.
         */
        override fun fromFirestoreObject(src: TrainingMinimalInfo): TrainingMinimalInfoRealm {
            return TrainingMinimalInfoRealm().apply {
                this.id = src.id
                this.name = src.name?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                this.description = src.description?.let { LocalizedTextRealm.fromFirestoreObject(it) }
                src.coverFemaleHorizontal?.let { this.coverFemaleHorizontal.addAll(it.map { ImageRealm.fromFirestoreObject(it) }) }
                src.coverHorizontal?.let { this.coverHorizontal.addAll(it.map { ImageRealm.fromFirestoreObject(it) }) }
                this.difficulty = src.difficulty ?: ""
                this.averageTime = src.averageTime ?: 0
                this.trainingDaysCount = src.trainingDaysCount ?: 0
            }

        }

    }


}
