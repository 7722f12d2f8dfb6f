/*
 * Connects the "workout_goals" Firestore collection to WorkoutGoalRealm through a readable base
 * binder, with WorkoutGoalRealm's companion as mapper.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.WorkoutGoalRealm
import com.lorralor.new_android.model.dto.WorkoutGoal

class WorkoutGoalsBinder : BaseReadableRealmFirestoreBinder<WorkoutGoalRealm, WorkoutGoal>(
    "workout_goals",
    WorkoutGoal::class.java,
    WorkoutGoalRealm::class.java,
    WorkoutGoalRealm
) {

    override fun getIdFromRealmObj(obj: WorkoutGoalRealm): String = obj.id
    /**
     * A null Firestore id becomes an empty string.
     */
    override fun getIdFromFirebaseObj(obj: WorkoutGoal): String = obj.id.orEmpty()
}
