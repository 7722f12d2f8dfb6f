/*
 * Stores one story card as a Realm object, and its companion converts it to and from the StoryCard
 * DTO and compares the two. The localized title and text and the cover image list are handed to
 * the LocalizedTextRealm and ImageRealm mappers, so nested conversion and comparison follow their
 * rules.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.StoryCard
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StoryCardRealm() : RealmObject() {

    @PrimaryKey
    var id: String = ""

    /**
     * Both mapping directions convert title and text only when they are present and leave null
     * otherwise.
     */
    var title: LocalizedTextRealm? = null

    var text: LocalizedTextRealm? = null

    var cardType: String = ""

    var backgroundColor: String = ""

    var coverUrl: RealmList<ImageRealm> = RealmList()

    companion object : RealmFirestoreMapper<StoryCardRealm, StoryCard> {

        // Delegates the title, text and cover comparisons to the nested mappers. When both sides
        // are null, the plain fields all match.
        override fun isContentTheSame(r: StoryCardRealm?, f: StoryCard?) =
            r?.id == f?.id
                    && LocalizedTextRealm.isContentTheSame(r?.title, f?.title)
                    && LocalizedTextRealm.isContentTheSame(r?.text, f?.text)
                    && r?.cardType == f?.cardType
                    && r?.backgroundColor == f?.backgroundColor
                    && isRealmAndDtoListsSame(r?.coverUrl, f?.coverUrl, ImageRealm.Companion)

        override fun toFirestoreObject(src: StoryCardRealm): StoryCard = StoryCard().apply {
            id = src.id
            src.title?.let { title = LocalizedTextRealm.toFirestoreObject(it) }
            src.text?.let { text = LocalizedTextRealm.toFirestoreObject(it) }
            cardType = src.cardType
            backgroundColor = src.backgroundColor
            coverUrl = src.coverUrl.map {
                ImageRealm.toFirestoreObject(it)
            }
        }

        override fun fromFirestoreObject(src: StoryCard): StoryCardRealm = StoryCardRealm().apply {
            id = src.id
            src.title?.let { title = LocalizedTextRealm.fromFirestoreObject(it) }
            src.text?.let { text = LocalizedTextRealm.fromFirestoreObject(it) }
            // A null DTO value keeps the empty-string default instead of overwriting it.
            src.cardType?.let { cardType = it }
            src.backgroundColor?.let { backgroundColor = it }
            // A null cover list leaves coverUrl empty. Otherwise each image is converted and
            // appended in order.
            src.coverUrl?.let { list ->
                coverUrl.addAll(list.map {
                    ImageRealm.fromFirestoreObject(it)
                })
            }
        }
    }

}
