/*
 * Binds the Firestore collection "v2_training_categories" to TrainingCategoryRealm through the
 * readable base binder, supplying the id accessor for each side.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.model.dto.TrainingCategory

class TrainingCategoriesBinder :
    BaseReadableRealmFirestoreBinder<TrainingCategoryRealm, TrainingCategory>(
        "v2_training_categories",
        TrainingCategory::class.java, TrainingCategoryRealm::class.java,
        TrainingCategoryRealm.Companion) {

    override fun getIdFromRealmObj(obj: TrainingCategoryRealm) = obj.id
    /**
     * A category with no id yields an empty string instead of null.
     */
    override fun getIdFromFirebaseObj(obj: TrainingCategory) = obj.id ?: ""
}
