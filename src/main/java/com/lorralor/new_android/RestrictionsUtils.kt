/*
 * Decides which content limits apply to the current user. A user whose stored profile is premium
 * gets no limits. Any other user gets a fixed set of free workout ids and small caps on exercises.
 * Each availability method reads the profile from the default Realm, then calls either its apply
 * callback with the limit or its default callback. Callers therefore supply both branches, and the
 * choice is made afresh on every call.
 */
package com.lorralor.new_android

import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.repos.getSelfProfile
import io.realm.Realm

object RestrictionsUtils {
    /**
     * This is the limit passed to the apply callback of
     * availabilityCountFreeExerciseForCustomWorkouts for non-premium users.
     */
    private const val countFreeExerciseForCustomWorkouts: Int = 5
    private const val countFreeCustomExercises: Int = 1

    private val freeWorkouts = mutableListOf(
        "bc762d7b-a1d9-40ef-af96-926b2f122a23",
        "f7d98007-9e6e-4ba5-89c4-646f705aa87a",
        "118bd9f1-5114-4ea2-a23b-38aa86faebff",
        "81474583-cb25-4f42-8c26-b60302b06988",
        "f7a08165-b355-4a3e-bebf-0c2e5d647552",
        "7f14d491-f74f-4b72-b2f4-2c4cd38cb5af",
        "8e62b11a-af67-4395-a696-b9544a0a33f9",
        "83719b51-a3a5-4867-ada6-3d27383a1d36",
        "ceb0d3a3-28e6-4207-9c03-12e75be2f8fe",
        "b07559b7-3fe2-4b54-8044-b20187584e15",
        "b911771a-431b-456d-8da4-493b60e28d4c",
        "2b3f43da-111a-4ad6-a794-f19b92310870",
        "c8dd5ab9-6e30-403a-9771-087edfb81017",
        "a95f09db-8743-4276-b7b4-0665207fed9d",
        "5ba8a8ad-26f7-4fe8-a3c1-4b531a1ba01e",
        "2dfadd87-e55e-49f7-929a-d6813724ae6b",
        "ecd50bd4-04e2-413d-a42b-ec42cb434b3a",
        "948b0dfb-c4ed-45c8-9c88-bc7302bc578c",
        "9f19541f-f349-4c8b-a220-8ba98e714499",
        "2fb2220a-46f4-4c5a-8854-9a6134beb8ca",
        "ad526b41-1e4e-4db0-9f65-a9372732ffb0"
    )

    /**
     * A missing profile counts as non-premium, so restrictions apply. use closes the Realm
     * instance after the read.
     */
    private fun shouldApplyRestrictions(): Boolean {
        val isPremiumUser =
            Realm.getDefaultInstance().use { realm -> getSelfProfile(realm)?.isPremiumUser ?: false }
        return !isPremiumUser
    }

    /**
     * Returns a fresh copy of the base list plus two ids for the given level, so the shared list
     * is never changed. A null level returns just the base ids. Some added ids already appear in
     * the base list, so the result can hold an id twice. For example, BEGINNER gives 21 + 2 = 23
     * entries with one id repeated.
     */
    fun getFreeWorkoutsIds(levelOfTraining: LevelOfTraining?): List<String> = freeWorkouts.toMutableList().apply {
        levelOfTraining?.let {
            when (levelOfTraining) {
                LevelOfTraining.BEGINNER -> {
                    add("e690cd94-aa11-4390-a3f7-7efe40957c68")
                    add("ecd50bd4-04e2-413d-a42b-ec42cb434b3a")
                }
                LevelOfTraining.MEDIUM -> {
                    add("8ad7b1a2-d6b8-4763-95a0-8d390db461a5")
                    add("948b0dfb-c4ed-45c8-9c88-bc7302bc578c")
                }
                LevelOfTraining.PROFY -> {
                    add("a95f09db-8743-4276-b7b4-0665207fed9d")
                    add("9f19541f-f349-4c8b-a220-8ba98e714499")
                }
            }
        }
    }

    /**
     * Unlike in getFreeWorkoutsIds, the level is non-null here, so apply receives the base ids
     * plus two level-specific ids.
     */
    fun availabilityFreeWorkouts(levelOfTraining: LevelOfTraining, apply: (List<String>) -> Unit, default: () -> Unit) {
        if (shouldApplyRestrictions())
            apply(getFreeWorkoutsIds(levelOfTraining))
        else default()
    }

    fun availabilityCountFreeExerciseForCustomWorkouts(apply: (Int) -> Unit, default: () -> Unit) {
        if (shouldApplyRestrictions())
            apply(countFreeExerciseForCustomWorkouts)
        else default()
    }

    fun availabilityCountFreeCustomExercises(apply: (Int) -> Unit, default: () -> Unit) {
        if (shouldApplyRestrictions())
            apply(countFreeCustomExercises)
        else default()
    }
}
