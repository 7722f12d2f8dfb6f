/*
 * Holds an author's product, with a localized name, a link and a list of images, as a Realm
 * object. Its companion maps it to and from the AuthorProduct DTO and checks whether both carry
 * the same content. The nested name and images are handled by the LocalizedTextRealm and
 * ImageRealm mappers.
 */
package com.lorralor.new_android.model.db.author

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.ImageRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.dto.author.AuthorProduct
import com.lorralor.new_android.utils.isRealmAndDtoListsSame

import io.realm.RealmList
import io.realm.RealmObject

open class AuthorProductRealm : RealmObject() {
    var name: LocalizedTextRealm? = null
    var link: String = ""
    var image: RealmList<ImageRealm> = RealmList()

    companion object: RealmFirestoreMapper<AuthorProductRealm, AuthorProduct> {
        // Name and images are compared by their own mappers, so equality of nested values follows
        // those mappers' rules.
        override fun isContentTheSame(r: AuthorProductRealm?, f: AuthorProduct?): Boolean =
            LocalizedTextRealm.isContentTheSame(r?.name, f?.name)
                    && r?.link == f?.link
                    && isRealmAndDtoListsSame(r?.image, f?.image, ImageRealm)

        override fun toFirestoreObject(src: AuthorProductRealm): AuthorProduct = AuthorProduct().also {
            it.name = src.name?.let { LocalizedTextRealm.toFirestoreObject(it) }
            it.link = src.link
            it.image = src.image.map { img -> ImageRealm.toFirestoreObject(img) }
        }

        // A null link becomes an empty string, a null name stays null, and a null image list
        // leaves the image list empty.
        override fun fromFirestoreObject(src: AuthorProduct): AuthorProductRealm = AuthorProductRealm().also {
            it.name = src.name?.let { fText -> LocalizedTextRealm.fromFirestoreObject(fText) }
            it.link = src.link ?: ""
            src.image?.let { fImages -> it.image.addAll(fImages.map { fImg -> ImageRealm.fromFirestoreObject(fImg) }) }
        }
    }

}
