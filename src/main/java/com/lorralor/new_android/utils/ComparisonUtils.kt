/*
 * Checks whether local Realm data and Firestore-side values hold the same list content. Each check
 * treats two nulls as equal and one null as unequal, then compares sizes. It then pairs elements
 * by index, through either a RealmFirestoreMapper or the elements' own isContentTheSame. The infix
 * and extension forms only delegate to the two-argument functions.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.db.ImageRealm
import com.lorralor.new_android.model.db.LikedRealm
import io.realm.RealmList
import io.realm.RealmObject

fun <R: RealmObject, F> isRealmAndDtoListsSame(realmList: RealmList<R>?, list: List<F>?, mapper: RealmFirestoreMapper<R, F>): Boolean {
    return when {
        realmList == null && list == null -> true
        realmList == null && list != null -> false
        else -> {
            // realmList is non-null here, so a null list yields false.
            realmList!!.isContentTheSame(list, mapper)
        }
    }
}

fun <R: RealmObject, F> isRealmAndDtoListsSame(realmList: RealmList<R>?, list: Array<F>?, mapper: RealmFirestoreMapper<R, F>): Boolean {
    return when {
        realmList == null && list == null -> true
        realmList == null && list != null -> false
        else -> {
            realmList!!.isContentTheSame(list, mapper)
        }
    }
}

/**
 * The extension would compile to the same JVM signature as the top-level function above, so it
 * needs a distinct JVM name.
 */
@JvmName("realmAndDtoListsSame")
fun <R: RealmObject, F> RealmList<R>?.isRealmAndDtoListsSame(list: List<F>?, mapper: RealmFirestoreMapper<R, F>) = isRealmAndDtoListsSame(this, list, mapper)

fun imageListsTheSame(list1: List<ImageRealm>?, list2: List<ImageRealm>?): Boolean {
    return when {
        list1 == null && list2 == null -> true
        list1 == null && list2 != null -> false
        list2 == null && list1 != null -> false
        // Both lists are non-null by this branch, so the !! cannot throw.
        list1!!.size != list2!!.size -> false
        else -> list1!!.indices.all {
            list1[it].isContentTheSame(list2!![it])
        }
    }
}

/**
 * This has the same JVM signature clash as above, and the infix form lets callers write a
 * imageListsTheSame b.
 */
@JvmName("imageListsTheSameAs")
infix fun List<ImageRealm>?.imageListsTheSame(other: List<ImageRealm>?) = imageListsTheSame(this, other)

fun likedListsTheSame(list1: List<LikedRealm>?, list2: List<LikedRealm>?): Boolean {
    return when {
        list1 == null && list2 == null -> true
        list1 == null && list2 != null -> false
        list2 == null && list1 != null -> false
        list1!!.size != list2!!.size -> false
        else -> list1!!.indices.all {
            list1[it].isContentTheSame(list2!![it])
        }
    }
}

@JvmName("likedListsTheSameAs")
infix fun List<LikedRealm>?.likedListsTheSame(other: List<LikedRealm>?) = likedListsTheSame(this, other)

fun <R: RealmObject, F> RealmList<R>.isContentTheSame(list: Array<F>?, mapper: RealmFirestoreMapper<R, F>): Boolean {
    return when {
        list == null -> false
        size != list.size -> false
        else -> indices.all {
            mapper.isContentTheSame(this[it], list[it])
        }
    }
}

fun <R: RealmObject, F> RealmList<R>.isContentTheSame(list: List<F>?, mapper: RealmFirestoreMapper<R, F>): Boolean {
    return when {
        list == null -> false
        size != list.size -> false
        else -> indices.all {
            mapper.isContentTheSame(this[it], list[it])
        }
    }
}
