/*
 * Binds the Firestore collection "training_days" to WorkoutRealm through the readable base binder,
 * using Workout as the DTO and keying both sides by id.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.dto.Workout

class TrainingDaysRealmBinder :
    BaseReadableRealmFirestoreBinder<WorkoutRealm, Workout>("training_days",
        Workout::class.java, WorkoutRealm::class.java, WorkoutRealm.Companion) {

    override fun getIdFromRealmObj(obj: WorkoutRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Workout) = obj.id
}
