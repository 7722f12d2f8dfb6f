/*
 * Stand-in for the Kotlin extensions of Realm (package io.realm.kotlin): where<T>() with the
 * class taken from the type argument.
 */
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
