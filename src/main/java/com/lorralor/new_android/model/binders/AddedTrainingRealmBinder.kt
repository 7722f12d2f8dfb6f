/*
 * Extends the writable Firestore binder for the added_trainings collection so that, once the
 * inherited load reports success, every stored added program is enriched locally inside one Realm
 * transaction before the caller's callback runs.
 */
package com.lorralor.new_android.model.binders

import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.dto.AddedProgram
import com.lorralor.new_android.repos.getAllAddedTrainings
import com.lorralor.new_android.repos.getProgramById
import io.realm.Realm

class AddedTrainingRealmBinder : BaseWritableFirestoreBinder<AddedProgramRealm, AddedProgram>(
    "added_trainings",
    AddedProgram::class.java,
    AddedProgramRealm::class.java,
    AddedProgramRealm
) {

    override fun loadAllFromFirestore(successAction: () -> Unit) {
        super.loadAllFromFirestore {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Each added program takes isFinishable from the program whose id matches its
                    // trainingId, or false when no such program is found.
                    realm.getAllAddedTrainings().forEach { program ->
                        program.isFinishable = realm.getProgramById(
                            program.trainingId
                        )?.isFinishable ?: false
                        // Number the workouts by walking the day chain from the day without a previous one
                        program.workouts.run {
                            var order = 0
                            // Example: days A (prev blank, next B), B (next C) and C (next blank)
                            // get orders 0, 1 and 2; if no day has a blank prevDayId nothing is
                            // renumbered, and days off the chain keep their old order.
                            var currentDay = firstOrNull { it.prevDayId.isBlank() }
                            while (currentDay != null) {
                                currentDay.order = order
                                currentDay = firstOrNull { it.id == currentDay?.nextDayId }
                                ++order
                            }
                        }
                    }
                }
            }
            // Runs only after the transaction has finished and use has closed the Realm instance.
            successAction()
        }
    }

    override fun getIdFromRealmObj(obj: AddedProgramRealm) = obj.id

    override fun getIdFromFirebaseObj(obj: AddedProgram) = obj.id
}
