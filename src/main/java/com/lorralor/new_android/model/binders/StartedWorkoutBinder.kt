/*
 * Syncs started workouts between Realm and the Firestore collection "started_workouts" through the
 * writable base binder, and on construction runs a one-off full upload when a preference flag is
 * set.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.model.db.StartedWorkoutRealm
import com.lorralor.new_android.model.dto.StartedWorkout
import com.lorralor.new_android.repos.getAllStartedWorkouts
import javax.inject.Inject

class StartedWorkoutBinder :
    BaseWritableFirestoreBinder<StartedWorkoutRealm, StartedWorkout>("started_workouts",
        StartedWorkout::class.java, StartedWorkoutRealm::class.java, StartedWorkoutRealm.Companion) {


    override fun getIdFromRealmObj(obj: StartedWorkoutRealm) = obj.id
    /**
     * A DTO with no id maps to an empty string, keeping the id non-null.
     */
    override fun getIdFromFirebaseObj(obj: StartedWorkout) = obj.id ?: ""

    @Inject
    lateinit var preferences: Preferences

    init {
        // Has to come before the flag check, since the lateinit preferences throws if read
        // uninjected.
        App.appComponent.inject(this)
        // A pending forced upload pushes every local started workout once
        if (preferences.forceUploadStartedWorkouts) {
            updateInFirestore(listOf(), listOf(), realm.getAllStartedWorkouts())
            // Reset only after the upload call returns, so a throw keeps the flag for a retry.
            preferences.forceUploadStartedWorkouts = false
        }
    }
}
