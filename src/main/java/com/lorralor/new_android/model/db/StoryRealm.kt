/*
 * Stores a story in Realm, and its companion converts it to and from the Story DTO and compares
 * the two by content. Nested values (title, cover images, cards) go to the LocalizedTextRealm,
 * ImageRealm and StoryCardRealm companion mappers, so each level maps and compares itself.
 * Conversion into Realm skips null DTO fields and keeps this class's defaults.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Story
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class StoryRealm: RealmObject() {
    /**
     * Realm keeps id unique, so the empty default must be replaced before a second new story is
     * stored.
     */
    @PrimaryKey
    var id: String = ""

    var title: LocalizedTextRealm? = null
    var color: String = ""
    var coverUrl: RealmList<ImageRealm> = RealmList()
    var createdDate: Long = 0
    var isPublished: Boolean = false
    var priority: Int = 0
    var activeDays: Int = 0
    var cards: RealmList<StoryCardRealm> = RealmList()

    companion object : RealmFirestoreMapper<StoryRealm, Story> {
        override fun isContentTheSame(r: StoryRealm?, f: Story?): Boolean {
            // Scalar fields use == on nullable values, so two nulls count as equal; lists are
            // compared with the element mapper.
            return r?.id == f?.id &&
                    LocalizedTextRealm.isContentTheSame(r?.title, f?.title) &&
                    r?.color == f?.color &&
                    isRealmAndDtoListsSame(r?.coverUrl, f?.coverUrl, ImageRealm.Companion) &&
                    r?.priority == f?.priority &&
                    r?.isPublished == f?.isPublished &&
                    r?.createdDate == f?.createdDate &&
                    r?.activeDays == f?.activeDays &&
                    isRealmAndDtoListsSame(r?.cards, f?.cards, StoryCardRealm.Companion)
        }

        override fun toFirestoreObject(src: StoryRealm): Story = Story().apply {
            id = src.id
            // A null Realm title leaves the DTO's default title in place rather than assigning
            // null.
            src.title?.let { title = LocalizedTextRealm.toFirestoreObject(it) }
            color = src.color
            coverUrl = src.coverUrl.map { ImageRealm.toFirestoreObject(it) }
            priority = src.priority
            isPublished = src.isPublished
            createdDate = src.createdDate
            activeDays = src.activeDays
            cards = src.cards.map { StoryCardRealm.toFirestoreObject(it) }
        }

        override fun fromFirestoreObject(src: Story): StoryRealm = StoryRealm().apply {
            id = src.id
            src.title?.let { title = LocalizedTextRealm.fromFirestoreObject(it) }
            // A null DTO field keeps the Realm default: a missing priority stays 0 and a missing
            // color stays "".
            src.color?.let { color = it }
            // addAll appends to the empty list made with this new object, so the converted images
            // keep the DTO's order.
            src.coverUrl?.let { coverUrl.addAll(it.map { image -> ImageRealm.fromFirestoreObject(image) }) }
            src.priority?.let { priority = it }
            src.isPublished?.let { isPublished = it }
            src.createdDate?.let { createdDate = it }
            src.activeDays?.let { activeDays = it }
            src.cards?.let { cards.addAll(it.map { card -> StoryCardRealm.fromFirestoreObject(card) }) }
        }
    }
}
