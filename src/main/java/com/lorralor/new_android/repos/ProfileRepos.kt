/*
 * Stores and reads profiles in Realm.
 */
package com.lorralor.new_android.repos

import com.lorralor.new_android.model.db.ProfileRealm
import io.realm.Realm
import io.realm.RealmResults

fun Realm.saveProfile(profile: ProfileRealm) {
    // Inside the transaction, copyToRealmOrUpdate inserts the profile or replaces the stored one
    // with the same primary key.
    executeTransaction {
        copyToRealmOrUpdate(profile)
    }
}

fun Realm.getSelfProfile(): ProfileRealm? {
    // Returns whichever profile comes first among those stored, or null when there are none.
    return where(ProfileRealm::class.java).findFirst()
}

fun Realm.getProfiles(): RealmResults<ProfileRealm> {
    return where(ProfileRealm::class.java).findAll()
}
