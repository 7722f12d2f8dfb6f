/*
 * Callback reporting which program was chosen, passing only its id.
 */
package com.lorralor.new_android.interfaces

interface ProgramSelectionListener {
    fun onProgramSelected(programId: String)
}
