/*
 * Maps a feed note's localized description and image list between NoteFeedRealm and the NoteFeed
 * DTO. It compares a note either with another Realm note or with a DTO. Nested values go through
 * the LocalizedTextRealm and ImageRealm mappers.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.NoteFeed
import com.lorralor.new_android.utils.imageListsTheSame
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject

open class NoteFeedRealm: RealmObject() {

    var description: LocalizedTextRealm? = null
    var image: RealmList<ImageRealm> = RealmList()

    /**
     * Returns false whenever this note's description is null, because the nullable result must
     * equal true. This holds even when the other note's description is also null.
     */
    fun isContentTheSame(note: NoteFeedRealm?): Boolean =
            description?.isContentTheSame(note?.description) == true &&
            imageListsTheSame(image, note?.image)


    companion object : RealmFirestoreMapper<NoteFeedRealm, NoteFeed> {

        override fun isContentTheSame(r: NoteFeedRealm?, f: NoteFeed?): Boolean = with(r) {
            LocalizedTextRealm.isContentTheSame(this?.description, f?.description) &&
                    isRealmAndDtoListsSame(this?.image, f?.image, ImageRealm)
        }

        override fun toFirestoreObject(src: NoteFeedRealm) = NoteFeed().apply {
            // Unlike the image list, a null description is written to the DTO as null.
            description = src.description?.let {
                LocalizedTextRealm.toFirestoreObject(it)
            }
            image = src.image.map {
                ImageRealm.toFirestoreObject(it)
            }
        }

        override fun fromFirestoreObject(src: NoteFeed) = NoteFeedRealm().apply {
            src.description?.let {
                description = LocalizedTextRealm.fromFirestoreObject(it)
            }
            src.image?.let {
                image.addAll(it.map { ImageRealm.fromFirestoreObject(it) })
            }
        }
    }
}
