/*
 * Binds the Firestore collection "v2_workout_tags" to ExerciseTagRealm through the readable base
 * binder, giving it the id accessor for each side.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.ExerciseTagRealm
import com.lorralor.new_android.model.dto.ExerciseTag

class ExerciseTagBinder :
    BaseReadableRealmFirestoreBinder<ExerciseTagRealm, ExerciseTag>("v2_workout_tags",
        ExerciseTag::class.java, ExerciseTagRealm::class.java,
        ExerciseTagRealm.Companion) {

    override fun getIdFromRealmObj(obj: ExerciseTagRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: ExerciseTag) = obj.id
}
