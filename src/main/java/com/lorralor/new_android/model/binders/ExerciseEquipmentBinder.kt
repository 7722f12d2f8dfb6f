/*
 * Binds the Firestore collection "v2_exercise_equipments" to ExerciseEquipmentRealm through the
 * readable base binder, giving it the id accessor for each side and the companion as mapper.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.ExerciseEquipmentRealm
import com.lorralor.new_android.model.dto.ExerciseEquipment

class ExerciseEquipmentBinder :
    BaseReadableRealmFirestoreBinder<ExerciseEquipmentRealm, ExerciseEquipment>(
        "v2_exercise_equipments",
        ExerciseEquipment::class.java, ExerciseEquipmentRealm::class.java,
        ExerciseEquipmentRealm.Companion) {

    override fun getIdFromRealmObj(obj: ExerciseEquipmentRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: ExerciseEquipment) = obj.id
}
