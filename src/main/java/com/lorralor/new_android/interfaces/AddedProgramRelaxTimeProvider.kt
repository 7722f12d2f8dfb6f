package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.AddedProgramRealm

interface AddedProgramRelaxTimeProvider {
    /**
     * Null when there is no pause left to show.
     */
    fun getRelaxTime(addedProgram: AddedProgramRealm): String?
}
