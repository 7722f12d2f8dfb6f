/*
 * Maps a social profile link between its Realm entity and the Firestore DTO `SocialLink`, and
 * compares the two field by field. The companion object is the mapper, and the entity has no
 * primary key.
 */
package com.lorralor.new_android.model.db.author

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.author.SocialLink
import io.realm.RealmObject

open class SocialLinkRealm : RealmObject() {

    var type: String = ""

    var link: String = ""

    var username: String = ""

    var followersCount: Long = 0L

    companion object : RealmFirestoreMapper<SocialLinkRealm, SocialLink> {
        /**
         * Each side is read through a safe call, so a null side counts as having all-null fields.
         */
        override fun isContentTheSame(r: SocialLinkRealm?, f: SocialLink?): Boolean {
            return  r?.type == f?.type &&
                    r?.link == f?.link &&
                    r?.username == f?.username &&
                    r?.followersCount == f?.followersCount
        }

        override fun toFirestoreObject(src: SocialLinkRealm): SocialLink = SocialLink().also {
            it.type = src.type
            it.link = src.link
            it.username = src.username
            it.followersCount = src.followersCount
        }

        /**
         * Null DTO fields get defaults of "" or 0L, so the realm object never holds nulls; for
         * example, a null followersCount is stored as 0.
         */
        override fun fromFirestoreObject(src: SocialLink): SocialLinkRealm = SocialLinkRealm().also {
            it.type = src.type ?: ""
            it.link = src.link ?: ""
            it.username = src.username ?: ""
            it.followersCount = src.followersCount ?: 0L
        }
    }
}
