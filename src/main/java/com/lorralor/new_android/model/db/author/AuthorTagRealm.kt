/*
 * Converts author tags between the stored Realm form and the Firestore DTO `AuthorTag`, and checks
 * whether the two hold the same content. The companion object serves as the mapper, and the
 * localized name goes through `LocalizedTextRealm`'s own mapper in both directions.
 */
package com.lorralor.new_android.model.db.author

import com.lorralor.new_android.enums.AuthorTagStatus
import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.dto.author.AuthorTag
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class AuthorTagRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var lastEdited: Long? = null

    var lastPublished: Long? = null

    var name: LocalizedTextRealm? = null

    /**
     * Holds the enum constant's name as plain text, and `status` derives the typed value from it.
     */
    var _status: String = ""

    val status: AuthorTagStatus?
        get() {
            // The getter scans every constant and matches by exact name, so an empty or unknown
            // string such as "Draft" yields null.
            AuthorTagStatus.values().forEach {
                if (it.name == _status) return it
            }
            return null
        }

    companion object : RealmFirestoreMapper<AuthorTagRealm, AuthorTag> {

        override fun isContentTheSame(r: AuthorTagRealm?, f: AuthorTag?): Boolean {
            return  r?.id == f?.id &&
                    r?.lastEdited == f?.lastEdited &&
                    r?.lastPublished == f?.lastPublished &&
                    LocalizedTextRealm.isContentTheSame(r?.name, f?.name) &&
                    r?._status == f?.status
        }

        override fun toFirestoreObject(src: AuthorTagRealm): AuthorTag = AuthorTag().also {
            it.id = src.id
            it.lastEdited = src.lastEdited
            it.lastPublished = src.lastPublished
            // A null name stays null, and any other name is converted by the nested mapper.
            it.name = src.name?.let(LocalizedTextRealm::toFirestoreObject)
            it.status = src._status
        }

        override fun fromFirestoreObject(src: AuthorTag): AuthorTagRealm = AuthorTagRealm().also {
            it.id = src.id
            it.lastEdited = src.lastEdited
            it.lastPublished = src.lastPublished
            it.name = src.name?.let(LocalizedTextRealm::fromFirestoreObject)
            // The realm field is non-null, so a null DTO status is stored as the empty string.
            it._status = src.status ?: ""
        }
    }
}
