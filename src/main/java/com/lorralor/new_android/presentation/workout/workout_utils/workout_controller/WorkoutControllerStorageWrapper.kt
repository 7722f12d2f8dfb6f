/*
 * Holds a field-injected WorkoutControllersStorage, filled from the app component as soon as an
 * instance is created.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller

import com.lorralor.new_android.App
import javax.inject.Inject

class WorkoutControllerStorageWrapper {

    @Inject
    lateinit var workoutControllersStorage: WorkoutControllersStorage

    init {
        App.appComponent.inject(this)
    }

}
