/*
 * Stores an author as a Realm object keyed by id and converts it to and from the Author DTO
 * through its companion mapper. fromFirestoreObject builds a fresh object and turns missing DTO
 * values into empty strings, zeros or empty lists. toFirestoreObject copies the fields back,
 * passing nested images, products, social links and localized texts through their own mappers.
 * isContentTheSame compares a stored object with a DTO field by field, so callers can tell whether
 * the stored copy still matches.
 */
package com.lorralor.new_android.model.db.author

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.ImageRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.dto.author.Author
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The class is open and every field has a default because Realm subclasses model classes and
 * creates instances through the no-argument constructor.
 */
open class AuthorRealm : RealmObject() {
    /**
     * As the primary key, id identifies one stored author; two objects with the same id refer to
     * the same row.
     */
    @PrimaryKey
    var id: String = ""

    var nickname: String = ""

    var firstName: LocalizedTextRealm? = null

    var lastName: LocalizedTextRealm? = null

    var description: LocalizedTextRealm? = null

    /**
     * The list fields are never null: they start empty, and fromFirestoreObject appends to them
     * instead of replacing them.
     */
    var avatar = RealmList<ImageRealm>()

    var background = RealmList<ImageRealm>()

    var products = RealmList<AuthorProductRealm>()

    var socialLinks = RealmList<SocialLinkRealm>()

    var tags = RealmList<String>()

    var websiteLink: String = ""

    var location: String = ""

    var shortLink: String = ""

    var trainingsCount: Int = 0

    var followerCount: Long = 0L

    var status: String = ""

    var platform: String = ""

    var languages = RealmList<String>()

    var countries = RealmList<String>()

    var minFormatVersion: Double = 0.0

    /**
     * The JvmName annotation renames this property's getter to fullName, so it does not clash on
     * the JVM with the explicit getName() below. Because the property has no backing field, it
     * adds no stored column.
     */
    @get:JvmName("fullName") val name: String get() = getName()
    /**
     * Joins the texts that LocalizedTextRealm.get returns for the first and last names, separated
     * by one space.
     */
    fun getName(): String {
        return "${firstName?.get()} ${lastName?.get()}"
    }

    /**
     * Matching is exact and case-sensitive, so "blocked" or an empty status counts as active.
     */
    val isNoActive: Boolean get() {
        return listOf(
            "BLOCKED",
            "GONE"
        ).contains(status)
    }

    companion object :
        RealmFirestoreMapper<AuthorRealm, Author> {
        /**
         * If r is null, the tags check compares null with true and fails, so the result is false
         * whatever f holds. A non-null r against a null f fails on id, because id is never null.
         */
        override fun isContentTheSame(r: AuthorRealm?, f: Author?): Boolean {
            // Scalar fields use plain equality. Localized texts are delegated to
            // LocalizedTextRealm so that each side's null handling stays in one place.
            var success = r?.id == f?.id &&
                    r?.nickname == f?.nickname && LocalizedTextRealm.isContentTheSame(
                r?.firstName,
                f?.firstName
            ) &&
                    LocalizedTextRealm.isContentTheSame(
                        r?.lastName,
                        f?.lastName
                    ) && LocalizedTextRealm.isContentTheSame(
                r?.description,
                f?.description
            )

            // Tags must contain each other's tags in both directions, so only their order is
            // ignored. Languages and countries further down use ==, so their order and length must
            // match exactly.
            success = success && isRealmAndDtoListsSame(
                r?.avatar,
                f?.avatar,
                ImageRealm
            ) && isRealmAndDtoListsSame(
                r?.background,
                f?.background,
                ImageRealm
            ) && isRealmAndDtoListsSame(
                r?.products,
                f?.products,
                AuthorProductRealm
            ) && isRealmAndDtoListsSame(
                r?.socialLinks,
                f?.socialLinks,
                SocialLinkRealm
            ) &&
                    r?.tags?.containsAll(f?.tags ?: emptyList()) == true &&
                    (f?.tags ?: emptyList()).containsAll(r?.tags ?: emptyList()) &&
                    r?.websiteLink == (f?.websiteLink ?: null) &&
                    r?.location == f?.location &&
                    r?.shortLink == f?.shortLink &&
                    r?.trainingsCount == f?.trainingsCount
            // minFormatVersion is compared as an exact Double, so 1.0 and 1.0000001 count as
            // different.
            success = success && r?.followerCount == f?.followerCount &&
                    r?.status == f?.status &&
                    r?.platform == f?.platform &&
                    r?.languages == f?.languages &&
                    r?.countries == f?.countries &&
                    r?.minFormatVersion == f?.minFormatVersion
            return success
        }

        /**
         * Nested object lists are converted element by element with map, which keeps their order.
         * Tags, languages and countries are assigned straight from the Realm lists.
         */
        override fun toFirestoreObject(src: AuthorRealm): Author {
            return Author().apply {
                val authorRealmSrc: AuthorRealm = src
                id = authorRealmSrc.id
                nickname = authorRealmSrc.nickname
                firstName = authorRealmSrc.firstName?.let {
                    LocalizedTextRealm.toFirestoreObject(it)
                }
                lastName = authorRealmSrc.lastName?.let {
                    LocalizedTextRealm.toFirestoreObject(it)
                }
                description = authorRealmSrc.description?.let {
                    LocalizedTextRealm.toFirestoreObject(it)
                }
                avatar = authorRealmSrc.avatar.map { ImageRealm.toFirestoreObject(it) }

                background = authorRealmSrc.background.map {
                    ImageRealm.toFirestoreObject(
                        it
                    )
                }
                products = authorRealmSrc.products.map {
                    AuthorProductRealm.toFirestoreObject(it)
                }
                socialLinks = authorRealmSrc.socialLinks.map {
                    SocialLinkRealm.toFirestoreObject(it)
                }
                tags = authorRealmSrc.tags
                websiteLink = authorRealmSrc.websiteLink
                location = authorRealmSrc.location
                shortLink = authorRealmSrc.shortLink
                trainingsCount = authorRealmSrc.trainingsCount
                followerCount = authorRealmSrc.followerCount
                status = authorRealmSrc.status
                platform = authorRealmSrc.platform
                languages = authorRealmSrc.languages
                countries = authorRealmSrc.countries
                minFormatVersion = authorRealmSrc.minFormatVersion
            }
        }

        /**
         * Builds an object that is not yet managed by Realm, so the caller must still save it.
         * Only id is taken without a fallback.
         */
        override fun fromFirestoreObject(src: Author): AuthorRealm {
            return AuthorRealm().apply {
                val authorDTOSrc: Author = src
                id = authorDTOSrc.id
                // Null strings become "", so a DTO whose nickname is null produces "".
                // isContentTheSame then compares "" with null and returns false for that pair.
                nickname = authorDTOSrc.nickname ?: ""
                firstName = authorDTOSrc.firstName?.let {
                    LocalizedTextRealm.fromFirestoreObject(it)
                }
                lastName = authorDTOSrc.lastName?.let {
                    LocalizedTextRealm.fromFirestoreObject(
                        it
                    )
                }
                description = authorDTOSrc.description?.let {
                    LocalizedTextRealm.fromFirestoreObject(
                        it
                    )
                }

                // A null DTO list leaves the matching Realm list empty; the same applies to the
                // lists below.
                authorDTOSrc.avatar?.let { list ->
                    avatar.addAll(list.map { ImageRealm.fromFirestoreObject(it) })
                }
                authorDTOSrc.background?.let { list ->
                    background.addAll(list.map { ImageRealm.fromFirestoreObject(it) })
                }
                authorDTOSrc.products?.let { list ->
                    products.addAll(list.map { AuthorProductRealm.fromFirestoreObject(it) })
                }
                authorDTOSrc.socialLinks?.let { list ->
                    socialLinks.addAll(list.map { SocialLinkRealm.fromFirestoreObject(it) })
                }
                authorDTOSrc.tags?.let { tags.addAll(it) }
                websiteLink = authorDTOSrc.websiteLink ?: ""
                location = authorDTOSrc.location ?: ""
                shortLink = authorDTOSrc.shortLink ?: ""
                // Null numbers fall back to 0, 0L and 0.0. For example, a DTO whose trainingsCount
                // is null is stored as 0.
                trainingsCount = authorDTOSrc.trainingsCount ?: 0
                followerCount = authorDTOSrc.followerCount ?: 0L
                status = authorDTOSrc.status ?: ""
                platform = authorDTOSrc.platform ?: ""
                // Languages and countries keep the DTO's order, which matters because
                // isContentTheSame compares them with ==.
                authorDTOSrc.languages?.let { languages.addAll(it) }
                authorDTOSrc.countries?.let { countries.addAll(it) }
                minFormatVersion = authorDTOSrc.minFormatVersion ?: 0.0
            }
        }
    }
}
