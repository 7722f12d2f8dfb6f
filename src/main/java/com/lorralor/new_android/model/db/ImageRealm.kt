/*
 * Persists an image's url, size and dimensions as a Realm object keyed by url, and maps it to and
 * from the Image DTO, turning null DTO fields into empty strings and zeros.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.Image
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ImageRealm : RealmObject() {
    @PrimaryKey
    var url: String = ""

    var size: String = ""
    var width: Int = 0
    var height: Int = 0


    /**
     * Compares against another stored image; a null argument gives false because url here is never
     * null.
     */
    fun isContentTheSame(image: ImageRealm?) =
        url == image?.url && size == image?.size && width == image?.width && height == image?.height

    companion object : RealmFirestoreMapper<ImageRealm, Image> {
        override fun isContentTheSame(r: ImageRealm?, f: Image?): Boolean =
            r?.url == f?.url &&
                    r?.size == f?.size &&
                    r?.width == f?.width &&
                    r?.height == f?.height

        override fun toFirestoreObject(src: ImageRealm): Image =
            Image().apply {
                url = src.url
                size = src.size
                width = src.width
                height = src.height
            }

        /**
         * A missing width or height becomes 0, so a DTO with no dimensions reads back as a
         * zero-sized image.
         */
        override fun fromFirestoreObject(src: Image): ImageRealm =
            ImageRealm().apply {
                url = src.url ?: ""
                size = src.size ?: ""
                width = src.width ?: 0
                height = src.height ?: 0
            }
    }
}
