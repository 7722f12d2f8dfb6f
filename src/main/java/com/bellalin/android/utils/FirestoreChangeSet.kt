/*
 * Holds items of one type in three separate mutable lists: deletions, changes and additions.
 */
package com.bellalin.android.utils

class FirestoreChangeSet<T> {
    var deletions: ArrayList<T> = ArrayList<T>()
    var changes: ArrayList<T> = ArrayList<T>()
    var additions: ArrayList<T> = ArrayList<T>()
}
