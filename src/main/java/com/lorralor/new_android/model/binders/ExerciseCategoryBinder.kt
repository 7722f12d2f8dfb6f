/*
 * Binds the Firestore collection "v2_exercise_categories" to ExerciseCategoryRealm through the
 * readable base binder, supplying only how to read the id on each side, with the Realm class's
 * companion passed as the mapper.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.sport.ExerciseCategoryRealm
import com.lorralor.new_android.model.dto.sport.ExerciseCategory

class ExerciseCategoryBinder :
    BaseReadableRealmFirestoreBinder<ExerciseCategoryRealm, ExerciseCategory>(
        "v2_exercise_categories",
        ExerciseCategory::class.java, ExerciseCategoryRealm::class.java,
        ExerciseCategoryRealm.Companion) {

    override fun getIdFromRealmObj(obj: ExerciseCategoryRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: ExerciseCategory) = obj.id
}
