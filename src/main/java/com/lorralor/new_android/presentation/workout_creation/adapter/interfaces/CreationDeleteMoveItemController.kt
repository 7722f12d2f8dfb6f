/*
 * Callbacks through which list items ask to delete a round, an exercise or an exercise's pause, or
 * to move an exercise from one round position to another.
 */
package com.lorralor.new_android.presentation.workout_creation.adapter.interfaces

import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm

interface CreationDeleteMoveItemController {
    fun onDeleteRoundRequested(round: RoundRealm)

    fun onDeleteExerciseRequested(exercise: WorkoutExerciseRealm)

    fun onDeletePauseRequested(exercise: WorkoutExerciseRealm)

    /**
     * Each position is an index inside its own round, not across the whole list.
     */
    fun onMoveExerciseRequested(fromRound: RoundRealm, fromPositionInRound: Int, toRound: RoundRealm, toPositionInRound: Int)
}
