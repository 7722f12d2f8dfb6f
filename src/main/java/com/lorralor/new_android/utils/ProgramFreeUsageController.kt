/*
 * Counts completions per added program id in Preferences and treats free use as over once that
 * count reaches two.
 */
package com.lorralor.new_android.utils

import com.lorralor.new_android.Preferences
import javax.inject.Inject

class ProgramFreeUsageController @Inject constructor(private val preferences: Preferences) {

    companion object {
        const val PROGRAM_FREE_USAGE_COUNT = 2
    }

    fun programFreeUsageExpired(addedProgramId: String?): Boolean {
        // A null id counts as expired, so it never gets free use.
        return addedProgramId == null || preferences.getProgramUsageCount(addedProgramId) >= PROGRAM_FREE_USAGE_COUNT
    }

    fun onCompletedProgram(addedProgramId: String?) {
        if (addedProgramId != null) {
            val usageCount = preferences.getProgramUsageCount(addedProgramId)
            // Caps the stored count at 2; later completions leave it unchanged.
            if (usageCount < PROGRAM_FREE_USAGE_COUNT) {
                preferences.saveProgramUsageCount(addedProgramId, usageCount + 1)
            }
        }
    }
}
