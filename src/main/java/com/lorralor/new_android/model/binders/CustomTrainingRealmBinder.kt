/*
 * Syncs custom programs between ProgramRealm and the Firestore collection "custom_trainings"
 * through the writable base binder.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.dto.Program

class CustomTrainingRealmBinder :
    BaseWritableFirestoreBinder<ProgramRealm, Program>("custom_trainings",
        Program::class.java, ProgramRealm::class.java, ProgramRealm.Companion) {

    override fun getIdFromRealmObj(obj: ProgramRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Program) = obj.id

    /**
     * Only programs with isCustom set form the local set, which leaves built-in programs out.
     */
    override fun realmQuery() = realm.where(ProgramRealm::class.java).equalTo("isCustom", true).findAll()
}
