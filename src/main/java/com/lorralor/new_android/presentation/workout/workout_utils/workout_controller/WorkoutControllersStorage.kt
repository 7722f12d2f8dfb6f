/*
 * Holds one nullable WorkoutController reference for whichever code shares this storage.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

class WorkoutControllersStorage {

    var workoutController: WorkoutController? = null


}
