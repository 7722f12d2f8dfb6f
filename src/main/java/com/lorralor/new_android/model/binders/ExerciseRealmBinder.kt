/*
 * Binds the exercise catalogue in "v3_exercises" to ExerciseRealm through the readable base
 * binder, narrowing both the Firestore query and the fetched list with ContentAvailabilityHelper.
 * Both deletion paths remove only non-custom rows, so custom exercises sharing the table survive.
 */
package com.lorralor.new_android.model.binders

import com.google.firebase.firestore.Query
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.dto.Exercise
import com.lorralor.new_android.utils.ContentAvailabilityHelper
import io.realm.Realm

class ExerciseRealmBinder :
    BaseReadableRealmFirestoreBinder<ExerciseRealm, Exercise>("v3_exercises",
        Exercise::class.java, ExerciseRealm::class.java, ExerciseRealm.Companion) {

    override fun getIdFromRealmObj(obj: ExerciseRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Exercise) = obj.id

    /**
     * Lets ContentAvailabilityHelper reshape the Firestore query this binder uses.
     */
    override fun Query.firebaseQuery() = ContentAvailabilityHelper.firebaseQueryExercises(this)

    override fun List<Exercise>.filterObjects() = ContentAvailabilityHelper.filterExercises(this)

    override fun Realm.deleteOldChangedObjects(deletingIds: List<String>) {
        // Reuses deleteOldObjects, so deleting changed objects also spares custom rows; for ids a
        // and b where b is custom, only a is deleted.
        deleteOldObjects(deletingIds)
    }

    // Only non-custom exercises are removed; custom ones belong to the user
    override fun Realm.deleteOldObjects(deletingIds: List<String>) {
        where(ExerciseRealm::class.java)
            .`in`("id", deletingIds.toTypedArray())
            .equalTo("isCustom", false)
            .findAll()
            .deleteAllFromRealm()
    }
}
