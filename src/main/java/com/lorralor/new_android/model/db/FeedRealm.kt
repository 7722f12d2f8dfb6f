/*
 * Stores a feed entry in the local Realm database and converts it to and from the Firestore Feed
 * DTO through its companion, which implements RealmFirestoreMapper. There are two content checks.
 * The instance one compares two Realm copies, and the companion one compares a Realm copy with a
 * DTO. Both hand nested objects and lists to the companions of the nested Realm types. Reading a
 * DTO fills defaults for missing scalar fields. Writing one turns the liked list into a map from
 * user id to like count.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Feed
import com.lorralor.new_android.utils.imageListsTheSame
import com.lorralor.new_android.utils.isRealmAndDtoListsSame
import com.lorralor.new_android.utils.likedListsTheSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs Kotlin model classes to be open and to have a no-argument constructor so it can
 * subclass them.
 */
open class FeedRealm() : RealmObject() {

    // Firestore Id
    @PrimaryKey
    var id: String = ""

    var type: String = ""

    var title: LocalizedTextRealm? = null

    var description: LocalizedTextRealm? = null

    var image: RealmList<ImageRealm> = RealmList()

    var authorId: String = ""

    var externalLink: String = ""

    var createdAt: Long = 0

    var updatedAt: Long = 0

    var trainingMinimalInfo: TrainingMinimalInfoRealm? = null

    var liked: RealmList<LikedRealm> = RealmList()

    var likesCount: Int = 0

    var note: RealmList<NoteFeedRealm> = RealmList()

    var status: String = ""

    var platform: String = ""

    var languages: RealmList<String> = RealmList()

    var countries: RealmList<String> = RealmList()

    var minFormatVersion: Double = 0.0

    var versionCode: Int = 0

    var versionName: String = ""


    /**
     * Returns false when the argument is null. Title, description and trainingMinimalInfo are
     * compared through safe calls checked against true, so a true result needs them non-null on
     * this object. Languages and countries are compared as lists, so element order matters. Notes
     * ignore order: each note here must match some note in the argument and the sizes must be
     * equal, so [a, b] matches [b, a].
     */
    fun isContentTheSame(feed: FeedRealm?): Boolean {

        return feed != null
                && id == feed.id
                && type == feed.type
                && title?.isContentTheSame(feed.title) == true
                && description?.isContentTheSame(feed.description) == true
                && image.imageListsTheSame(feed.image)
                && authorId == feed.authorId
                && externalLink == feed.externalLink
                && createdAt == feed.createdAt
                && updatedAt == feed.updatedAt
                && trainingMinimalInfo?.isContentTheSame(feed.trainingMinimalInfo) == true
                && liked.likedListsTheSame(feed.liked)
                && likesCount == feed.likesCount
                && status == feed.status
                && platform == feed.platform
                && languages == feed.languages
                && countries == feed.countries
                && minFormatVersion == feed.minFormatVersion
                && note.all { n ->
            feed.note.any { it.isContentTheSame(n) }
        } && note.size == feed.note.size
                && versionCode == feed.versionCode
                && versionName == feed.versionName
    }


    /**
     * The companion is the mapper other code passes around, as this file passes
     * ImageRealm.Companion and others to isRealmAndDtoListsSame.
     */
    companion object : RealmFirestoreMapper<FeedRealm, Feed> {

        /**
         * Safe calls let either side be null, with each null turning into a null operand in the
         * comparisons. Likes are checked against the DTO's _liked, the same source
         * fromFirestoreObject reads. Images, likes and notes are compared element-wise through the
         * nested companions.
         */
        override fun isContentTheSame(r: FeedRealm?, f: Feed?) =
            r?.id == f?.id
                    && r?.type == f?.type
                    && LocalizedTextRealm.Companion.isContentTheSame(r?.title, f?.title)
                    && LocalizedTextRealm.Companion.isContentTheSame(r?.description, f?.description)
                    && r?.image.isRealmAndDtoListsSame(f?.image, ImageRealm.Companion)
                    && r?.authorId == f?.authorId
                    && r?.externalLink == f?.externalLink
                    && r?.createdAt == f?.createdAt
                    && r?.updatedAt == f?.updatedAt
                    && TrainingMinimalInfoRealm.Companion.isContentTheSame(
                r?.trainingMinimalInfo,
                f?.trainingMinimalInfo
            )
                    && r?.liked.isRealmAndDtoListsSame(f?._liked, LikedRealm.Companion)
                    && r?.likesCount == f?.likesCount
                    && r?.status == f?.status
                    && r?.platform == f?.platform
                    && r?.languages == f?.languages
                    && r?.countries == f?.countries
                    && r?.minFormatVersion == f?.minFormatVersion
                    && r?.note.isRealmAndDtoListsSame(f?.note, NoteFeedRealm.Companion)
                    && r?.versionCode == f?.versionCode
                    && r?.versionName == f?.versionName

        /**
         * Builds a new Feed and copies each field. Nested title, description and
         * trainingMinimalInfo stay null when they are absent here.
         */
        override fun toFirestoreObject(src: FeedRealm) = Feed().also {
            it.id = src.id
            it.type = src.type
            it.title = src.title?.let { title -> LocalizedTextRealm.toFirestoreObject(title) }
            it.description = src.description?.let { description -> LocalizedTextRealm.toFirestoreObject(description) }
            it.image = src.image.map {
                ImageRealm.toFirestoreObject(it)
            }
            it.authorId = src.authorId
            it.externalLink = src.externalLink
            it.createdAt = src.createdAt
            it.updatedAt = src.updatedAt
            it.trainingMinimalInfo = src.trainingMinimalInfo?.let { info -> TrainingMinimalInfoRealm.toFirestoreObject(info) }
            // Each LikedRealm is first mapped to its DTO and then keyed by userId. If two entries
            // share a userId, the later one wins, so (u, 1) followed by (u, 3) leaves u → 3.
            it.liked =
                src.liked.map { LikedRealm.toFirestoreObject(it) }.associateTo(HashMap()) { it.userId to it.likesCount }
            it.likesCount = src.likesCount
            it.status = src.status
            it.platform = src.platform
            it.languages = src.languages
            it.countries = src.countries
            it.minFormatVersion = src.minFormatVersion
            it.note = src.note.map { NoteFeedRealm.toFirestoreObject(it) }
            it.versionCode = src.versionCode
            it.versionName = src.versionName
        }

        /**
         * Builds a fresh unmanaged FeedRealm, so the RealmLists filled below start empty.
         */
        override fun fromFirestoreObject(src: Feed) = FeedRealm().also {
            it.id = src.id
            it.type = src.type.orEmpty()
            it.title = src.title?.let { title -> LocalizedTextRealm.fromFirestoreObject(title) }
            it.description = src.description?.let { description -> LocalizedTextRealm.fromFirestoreObject(description) }

            // A null image list from the DTO leaves the Realm image list empty instead of failing.
            src.image?.map {
                ImageRealm.fromFirestoreObject(it)
            }?.let { images ->
                it.image.addAll(images)
            }
            it.authorId = src.authorId.toString()
            it.externalLink = src.externalLink.orEmpty()
            // Missing timestamps become 0, the same value a new FeedRealm starts with.
            it.createdAt = src.createdAt ?: 0
            it.updatedAt = src.updatedAt ?: 0
            it.trainingMinimalInfo = src.trainingMinimalInfo?.let { info -> TrainingMinimalInfoRealm.fromFirestoreObject(info) }

            // Unlike image, languages, countries and note, _liked is mapped without a null check.
            it.liked.addAll(src._liked.map { LikedRealm.fromFirestoreObject(it) })
            // A missing likesCount becomes 0. It is not recounted from the liked entries.
            it.likesCount = src.likesCount ?: 0
            it.status = src.status.orEmpty()
            it.platform = src.platform.orEmpty()
            // Null languages or countries leave the lists empty. Otherwise every element is
            // appended in order.
            src.languages?.let { languages ->
                it.languages.addAll(languages)
            }
            src.countries?.let { countries ->
                it.countries.addAll(countries)
            }
            it.minFormatVersion = src.minFormatVersion ?: 0.0
            // Notes follow the same rule as images: null leaves the list empty, and otherwise each
            // note is converted and appended.
            src.note?.map { NoteFeedRealm.fromFirestoreObject(it) }?.let { notes ->
                it.note.addAll(notes)
            }
            // Missing version fields fall back to 0 and the empty string, the class defaults.
            it.versionCode = src.versionCode ?: 0
            it.versionName = src.versionName.orEmpty()
        }
    }
}
