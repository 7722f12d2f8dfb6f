/*
 * Connects the "metrics" Firestore collection to UserMetricRealm through a readable base binder,
 * keyed by each side's id field.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.UserMetricRealm
import com.lorralor.new_android.model.dto.UserMetric

class UserMetricBinder : BaseReadableRealmFirestoreBinder<UserMetricRealm, UserMetric>(
    "metrics",
    UserMetric::class.java,
    UserMetricRealm::class.java,
    UserMetricRealm
) {

    override fun getIdFromRealmObj(obj: UserMetricRealm): String = obj.id
    override fun getIdFromFirebaseObj(obj: UserMetric): String = obj.id
}
