/*
 * Stores a per-user like count as a Realm object keyed by user id, and maps it to and from the
 * Liked DTO.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Liked
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LikedRealm : RealmObject() {
    @PrimaryKey
    var userId: String = ""
    var likesCount: Int = 0

    /**
     * Unlike the companion version, this takes a non-null object and compares only the two stored
     * fields.
     */
    fun isContentTheSame(liked: LikedRealm): Boolean =
            userId == liked.userId &&
                    likesCount == liked.likesCount


    companion object : RealmFirestoreMapper<LikedRealm, Liked> {
        override fun isContentTheSame(r: LikedRealm?, f: Liked?): Boolean =
                r?.userId == f?.userId &&
                        r?.likesCount == f?.likesCount

        /**
         * Builds the DTO through its constructor, passing user id first and then the count.
         */
        override fun toFirestoreObject(src: LikedRealm): Liked = Liked(src.userId, src.likesCount)

        override fun fromFirestoreObject(src: Liked): LikedRealm =
                LikedRealm().apply {
                    userId = src.userId
                    likesCount = src.likesCount
                }

    }
}
