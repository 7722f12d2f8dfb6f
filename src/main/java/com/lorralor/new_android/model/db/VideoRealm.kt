/*
 * Holds a video's url and size in Realm, with url as the primary key, and maps them to and from
 * the Video DTO through the companion mapper.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Video

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class VideoRealm : RealmObject() {
    @PrimaryKey
    var url: String = ""
    var size: String = ""

    companion object : RealmFirestoreMapper<VideoRealm, Video> {
        override fun isContentTheSame(r: VideoRealm?, f: Video?): Boolean =
            r?.url == f?.url && r?.size == f?.size

        override fun toFirestoreObject(src: VideoRealm): Video =
            Video().apply {
                url = src.url
                size = src.size
            }

        /**
         * The Realm fields are non-null Strings, so null DTO values become empty strings. A Video
         * with no url is therefore stored under an empty primary key.
         */
        override fun fromFirestoreObject(src: Video): VideoRealm =
            VideoRealm().apply {
                url = src.url ?: ""
                size = src.size ?: ""
            }
    }
}
