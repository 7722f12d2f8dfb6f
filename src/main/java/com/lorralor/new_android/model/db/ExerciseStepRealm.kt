/*
 * Stores one exercise step in Realm, made of a list of images and localized text, and maps it to
 * and from the ExerciseStep DTO via its companion. Images pass element by element through
 * ImageRealm's mapper, and text passes through LocalizedTextRealm's. The class has no primary key.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.ExerciseStep
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject

open class ExerciseStepRealm : RealmObject() {

    var image: RealmList<ImageRealm> = RealmList()

    /**
     * This starts as a fresh LocalizedTextRealm, so toFirestoreObject writes text unless something
     * has set this field to null.
     */
    var text: LocalizedTextRealm? = LocalizedTextRealm()

    companion object : RealmFirestoreMapper<ExerciseStepRealm, ExerciseStep> {
        override fun isContentTheSame(r: ExerciseStepRealm?, f: ExerciseStep?): Boolean {
            return isRealmAndDtoListsSame(r?.image, f?.image, ImageRealm)
                    && LocalizedTextRealm.isContentTheSame(r?.text, f?.text)
        }

        override fun toFirestoreObject(src: ExerciseStepRealm): ExerciseStep {
            return ExerciseStep().apply {
                src.text?.let {
                    text = LocalizedTextRealm.toFirestoreObject(it)
                }
                image = src.image.map { ImageRealm.toFirestoreObject(it) }
            }
        }

        override fun fromFirestoreObject(src: ExerciseStep): ExerciseStepRealm {
            return ExerciseStepRealm().apply {
                // Appends to the list made by the field initializer, so a null DTO list leaves an
                // empty list, not null.
                src.image?.let { image ->
                    this.image.addAll(image.map { ImageRealm.fromFirestoreObject(it) })
                }
                src.text?.let { text = LocalizedTextRealm.fromFirestoreObject(it) }
            }
        }
    }
}
