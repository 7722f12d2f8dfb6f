/*
 * Connects the "user_goals" Firestore collection to UserGoalRealm through a writable base binder,
 * with UserGoalRealm's companion as mapper.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import com.lorralor.new_android.model.dto.UserGoal

class UserGoalsBinder : BaseWritableFirestoreBinder<UserGoalRealm, UserGoal>(
    "user_goals",
    UserGoal::class.java,
    UserGoalRealm::class.java,
    UserGoalRealm
) {

    override fun getIdFromRealmObj(obj: UserGoalRealm): String = obj.id
    /**
     * A null Firestore id becomes an empty string.
     */
    override fun getIdFromFirebaseObj(obj: UserGoal): String = obj.id.orEmpty()
}
