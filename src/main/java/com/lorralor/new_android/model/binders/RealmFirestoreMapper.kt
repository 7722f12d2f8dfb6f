/*
 * Converts records both ways between a Realm object and its Firestore DTO, and compares their
 * content.
 */
package com.lorralor.new_android.model.binders

import io.realm.RealmObject

interface RealmFirestoreMapper<R: RealmObject, F> {
    fun fromFirestoreObject(src: F): R
    fun toFirestoreObject(src: R): F
    fun isContentTheSame(r: R?, f: F?): Boolean
}
