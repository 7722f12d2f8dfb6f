/*
 * Syncs completed workouts between Realm and the Firestore collection "completed_workouts" through
 * the writable base binder, and on construction runs a one-off full upload when a preference flag
 * asks for it.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.dto.CompletedWorkout
import com.lorralor.new_android.repos.getAllCompletedWorkouts
import javax.inject.Inject

class CompletedWorkoutBinder :
    BaseWritableFirestoreBinder<CompletedWorkoutRealm, CompletedWorkout>("completed_workouts",
        CompletedWorkout::class.java, CompletedWorkoutRealm::class.java, CompletedWorkoutRealm.Companion) {

    override fun getIdFromRealmObj(obj: CompletedWorkoutRealm) = obj.id
    /**
     * A DTO with no id maps to an empty string, keeping the id non-null.
     */
    override fun getIdFromFirebaseObj(obj: CompletedWorkout) = obj.id ?: ""

    @Inject
    lateinit var preferences: Preferences

    init {
        // Must run before the flag check, because reading the lateinit preferences before
        // injection throws.
        App.appComponent.inject(this)
        // A pending forced upload pushes every local completed workout once
        if (preferences.forceUploadCompletedWorkouts) {
            updateInFirestore(listOf(), listOf(), realm.getAllCompletedWorkouts())
            // Cleared only after the call returns, so a throw leaves the flag set for the next
            // construction.
            preferences.forceUploadCompletedWorkouts = false
        }
    }
}
