/*
 * Syncs logged workouts between LoggedWorkoutRealm and the Firestore collection "logged_workouts"
 * through the writable base binder, keyed by each side's id.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.LoggedWorkoutRealm
import com.lorralor.new_android.model.dto.LoggedWorkout

class LoggedWorkoutBinder :
    BaseWritableFirestoreBinder<LoggedWorkoutRealm, LoggedWorkout>("logged_workouts",
        LoggedWorkout::class.java, LoggedWorkoutRealm::class.java, LoggedWorkoutRealm.Companion) {

    override fun getIdFromRealmObj(obj: LoggedWorkoutRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: LoggedWorkout) = obj.id
}
