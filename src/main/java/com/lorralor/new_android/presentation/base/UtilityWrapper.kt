package com.lorralor.new_android.presentation.base

import android.content.Context
import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage
import javax.inject.Inject

/**
 * Holds the application-wide objects a presenter reads, filled from the app's graph as it is
 * created.
 */
class UtilityWrapper {
    @Inject
    lateinit var applicationContext: Context

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var workoutControllersStorage: WorkoutControllersStorage

    /**
     * Injection runs in the constructor, so the app component must exist before any wrapper is
     * built.
     */
    init {
        App.appComponent.inject(this)
    }
}
