/*
 * Small collection helpers: a Long sum, and an index-by-index comparison of a Realm list against a
 * Firestore-side array or list through a mapper.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import io.realm.RealmList
import io.realm.RealmObject

inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    // Sums in Long, so large totals do not overflow as Int would, and an empty iterable gives 0.
    var sum = 0L
    for (element in this) {
        sum += selector(element)
    }
    return sum
}

fun <R: RealmObject, F> RealmList<R>?.isContentTheSame(list: Array<F>?, mapper: RealmFirestoreMapper<R, F>): Boolean {
    return when {
        // Two nulls match, and so do two empty lists; order matters because items are paired by
        // index.
        this == null && list == null -> true
        this == null || list == null -> false
        size != list.size -> false
        else -> indices.all {
            mapper.isContentTheSame(this[it], list[it])
        }
    }
}

fun <R: RealmObject, F> RealmList<R>?.isContentTheSame(list: List<F>?, mapper: RealmFirestoreMapper<R, F>): Boolean {
    return when {
        this == null && list == null -> true
        this == null || list == null -> false
        size != list.size -> false
        else -> indices.all {
            mapper.isContentTheSame(this[it], list[it])
        }
    }
}
