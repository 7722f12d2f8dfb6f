/*
 * Callback for the action that shows the full list of programs.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model

interface OnViewAllProgramsClickListener {

    fun onViewAllProgramsClick()
}
