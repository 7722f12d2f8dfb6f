/*
 * Syncs profiles with the Firestore collection "profiles" through the writable base binder.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.Profile

/**
 * Unlike the other writable binders here, this one passes a fifth argument, "id", to the base
 * constructor.
 */
class ProfileRealmBinder :
    BaseWritableFirestoreBinder<ProfileRealm, Profile>("profiles",
        Profile::class.java, ProfileRealm::class.java, ProfileRealm.Companion, "id") {

    override fun getIdFromRealmObj(obj: ProfileRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Profile) = obj.id
}
