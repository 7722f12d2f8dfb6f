/*
 * Connects the "user_measurements" Firestore collection to UserMeasurementRealm through a writable
 * base binder, using UserMeasurementRealm's companion as mapper and each side's id field as key.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.UserMeasurementRealm
import com.lorralor.new_android.model.dto.UserMeasurementDto

class UserMeasurementBinder : BaseWritableFirestoreBinder<UserMeasurementRealm, UserMeasurementDto>(
    "user_measurements",
    UserMeasurementDto::class.java,
    UserMeasurementRealm::class.java,
    UserMeasurementRealm
) {

    override fun getIdFromRealmObj(obj: UserMeasurementRealm): String = obj.id
    override fun getIdFromFirebaseObj(obj: UserMeasurementDto): String = obj.id
}
