/*
 * Puts a program's workouts in order by following their day links, and saves a user's copy of a
 * program with its workouts. sortByOrder walks the chain and writes each workout's order field.
 * addTrainingToTrainingList then picks the starting workout by matching that field against
 * startDayIndex, so it depends on order already being set.
 */
package com.lorralor.new_android.utils

import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import io.realm.Realm

fun List<WorkoutRealm>.sortByOrder(): List<WorkoutRealm> {
    val result = mutableListOf<WorkoutRealm>()
    // The chain starts at the first workout with a blank prevDayId. If there is none, the result
    // is empty, and workouts not reachable through nextDayId links are left out.
    var current = this.firstOrNull { it.prevDayId.isBlank() }
    var index = 0
    while (current != null) {
        // Sets order on the workout objects themselves: a chain of three gets 0, 1 and 2.
        current.order = index++
        result.add(current)
        val id = current.nextDayId
        current = this.firstOrNull { it.id == id }
    }
    return result
}

fun addTrainingToTrainingList(
    realm: Realm, program: ProgramRealm, workouts: List<WorkoutRealm>, startDayIndex: Int = 0
): String {
    val copy = realm.copyFromRealm(program)
    val id = randomId()
    val addedTraining = AddedProgramRealm()
    addedTraining.id = id
    addedTraining.trainingId = copy.id
    addedTraining.userId = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
    addedTraining.workouts.addAll(workouts)
    addedTraining.cover = copy.cover
    addedTraining.name = copy.name
    addedTraining.isFinishable = copy.isFinishable
    addedTraining.description = copy.description
    // Stays empty when no workout's order equals startDayIndex.
    addedTraining.currentWorkoutId =
        addedTraining.workouts.find { it.order == startDayIndex }?.id.orEmpty()
    addedTraining.addedAt = System.currentTimeMillis()
    // The write runs asynchronously, so the id is returned before the record may exist in Realm.
    realm.executeTransactionAsync {
        it.copyToRealmOrUpdate(addedTraining)
    }
    return id
}
