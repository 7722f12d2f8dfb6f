package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.AddedProgramRealm

interface AddedProgramProvider {
    /**
     * Non-null return: an implementation must produce a program for every id it is asked about.
     */
    fun getAddedTrainingById(trainingId: String): AddedProgramRealm
}
