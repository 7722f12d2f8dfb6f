/*
 * Callback for asking that a new exercise be added to the given round.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.interfaces

import com.lorralor.new_android.model.db.RoundRealm

interface CreationAddExerciseController {
    fun onAddExerciseClick(round: RoundRealm)
}
