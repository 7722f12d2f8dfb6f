/*
 * Connects the "users_weight" Firestore collection to UserWeightRealm through a writable base
 * binder, keyed by each side's id and mapped by UserWeightRealm's companion.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.UserWeightRealm
import com.lorralor.new_android.model.dto.UserWeightDto

class UserWeightBinder : BaseWritableFirestoreBinder<UserWeightRealm, UserWeightDto>(
    "users_weight",
    UserWeightDto::class.java,
    UserWeightRealm::class.java,
    UserWeightRealm
) {

    override fun getIdFromRealmObj(obj: UserWeightRealm): String = obj.id
    override fun getIdFromFirebaseObj(obj: UserWeightDto): String = obj.id
}
