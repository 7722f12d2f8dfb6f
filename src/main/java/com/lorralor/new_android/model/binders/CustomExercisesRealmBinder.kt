/*
 * Syncs custom exercises with the Firestore collection "custom_exercises" through the writable
 * base binder.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.dto.Exercise

class CustomExercisesRealmBinder :
    BaseWritableFirestoreBinder<ExerciseRealm, Exercise>("custom_exercises",
        Exercise::class.java, ExerciseRealm::class.java, ExerciseRealm.Companion) {

    override fun getIdFromRealmObj(obj: ExerciseRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Exercise) = obj.id

    /**
     * Limits the local set to exercises flagged isCustom, so stock exercises in the same Realm
     * table stay out of this binder.
     */
    override fun realmQuery() = realm.where(ExerciseRealm::class.java).equalTo("isCustom", true).findAll()
}
