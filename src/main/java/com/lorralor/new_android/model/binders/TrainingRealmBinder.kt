/*
 * Binds the "v3_trainings" Firestore collection to ProgramRealm records, passing the base binder
 * the collection name, both classes and ProgramRealm's companion as mapper. Ids come from each
 * side's id field, and both the Firestore query and the fetched list go through
 * ContentAvailabilityHelper before use.
 */
package com.lorralor.new_android.model.binders

import com.google.firebase.firestore.Query
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.dto.Program
import com.lorralor.new_android.utils.ContentAvailabilityHelper
import io.realm.Realm

class TrainingRealmBinder :
    BaseReadableRealmFirestoreBinder<ProgramRealm, Program>(
        "v3_trainings",
        Program::class.java,
        ProgramRealm::class.java,
        ProgramRealm.Companion
    ) {

    override fun getIdFromRealmObj(obj: ProgramRealm): String {
        return obj.id
    }

    override fun getIdFromFirebaseObj(obj: Program): String {
        return obj.id
    }

    override fun Query.firebaseQuery(): Query {
        return ContentAvailabilityHelper.firebaseQueryPrograms(this)
    }

    override fun List<Program>.filterObjects(): List<Program> {
        return ContentAvailabilityHelper.filterPrograms(this)
    }

    /**
     * Changed objects are removed with the same query as old ones, so custom programs survive here
     * too.
     */
    override fun Realm.deleteOldChangedObjects(deletingIds: List<String>) {
        deleteOldObjects(deletingIds)
    }

    override fun Realm.deleteOldObjects(deletingIds: List<String>) {
        // Only non-custom programs are removed
        where(ProgramRealm::class.java).`in`("id", deletingIds.toTypedArray())
            .equalTo("isCustom", false)
            .findAll().deleteAllFromRealm()
    }
}
