/*
 * Gives code without constructor injection a WorkoutControllersStorage, because building the
 * wrapper asks the application component to fill the field.
 */
package com.lorralor.new_android.presentation.workout.workout_utils

import com.lorralor.new_android.App
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage

import javax.inject.Inject

class WorkoutControllersWrapper {
    @Inject
    lateinit var workoutControllersStorage: WorkoutControllersStorage

    init {
        App.appComponent.inject(this)
    }
}
