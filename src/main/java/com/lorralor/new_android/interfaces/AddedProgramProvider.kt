package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.AddedProgramRealm

interface AddedProgramProvider {
    /**
     * Null when no added program has the id, for example after the program was removed.
     */
    fun getAddedTrainingById(trainingId: String): AddedProgramRealm?
}
