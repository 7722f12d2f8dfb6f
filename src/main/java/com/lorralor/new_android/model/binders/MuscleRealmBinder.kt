/*
 * Binds the Firestore collection "muscles" to MuscleRealm through the readable base binder, keyed
 * by each side's id.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.MuscleRealm
import com.lorralor.new_android.model.dto.Muscle

class MuscleRealmBinder :
    BaseReadableRealmFirestoreBinder<MuscleRealm, Muscle>("muscles",
        Muscle::class.java, MuscleRealm::class.java, MuscleRealm.Companion) {

    override fun getIdFromRealmObj(obj: MuscleRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Muscle) = obj.id
}
