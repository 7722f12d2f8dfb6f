/*
 * Dagger module supplying one WorkoutControllersStorage and one WorkoutRemindCoordinator per
 * singleton-scoped component; only the coordinator receives the module's Context.
 */
package com.lorralor.new_android.dagger.module

import android.content.Context

import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class WorkoutModule(private val applicationContext: Context) {

    @Provides
    @Singleton
    fun provideWorkoutControllerStorage() = WorkoutControllersStorage()

    /**
     * The return type is inferred from the constructor call, so the binding is for
     * WorkoutRemindCoordinator itself.
     */
    @Provides
    @Singleton
    fun workoutRemindCoordinator() =  WorkoutRemindCoordinator(applicationContext)
}
