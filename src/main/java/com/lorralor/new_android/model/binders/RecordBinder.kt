/*
 * Syncs records with the Firestore collection "records" through the writable base binder,
 * identified by each side's id.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.RecordRealm
import com.lorralor.new_android.model.dto.Record

class RecordBinder :
    BaseWritableFirestoreBinder<RecordRealm, Record>("records",
        Record::class.java, RecordRealm::class.java, RecordRealm.Companion) {

    override fun getIdFromRealmObj(obj: RecordRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Record) = obj.id
}
