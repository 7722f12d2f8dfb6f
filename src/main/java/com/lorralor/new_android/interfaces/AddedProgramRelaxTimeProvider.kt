package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.AddedProgramRealm

interface AddedProgramRelaxTimeProvider {
    /**
     * Null return is allowed here, unlike the planned-workout variant, which always returns a
     * string.
     */
    fun getRelaxTime(addedProgram: AddedProgramRealm): String?
}
