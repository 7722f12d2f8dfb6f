/*
 * Contract for a step indicator. It is first given the started workout, its stored workout and the
 * item list, then moved to a step by index.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.delegates

import com.lorralor.new_android.model.db.StartedWorkoutRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutItemModel

interface IStepperDelegate {
    fun setupWorkout(startedWorkout: StartedWorkoutRealm, workout: WorkoutRealm, workoutItems: List<WorkoutItemModel>)
    fun setupStep(stepIndex: Int)
}
