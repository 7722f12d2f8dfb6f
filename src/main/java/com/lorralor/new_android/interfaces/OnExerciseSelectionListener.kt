/*
 * Callback that passes the chosen exercise as a full record, not an id.
 */
package com.lorralor.new_android.interfaces

import com.lorralor.new_android.model.db.ExerciseRealm

interface OnExerciseSelectionListener {
    fun onExerciseSelected(exercise: ExerciseRealm)
}
