/*
 * Injects a workout controllers storage into a storage wrapper of this package. It works like the
 * injector for the workout controllers wrapper in the parent package: each injectMembers call
 * pulls one storage from the provider and writes it straight into the field.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutControllerStorageWrapper_MembersInjector implements MembersInjector<WorkoutControllerStorageWrapper> {
  private final Provider<WorkoutControllersStorage> workoutControllersStorageProvider;

  public WorkoutControllerStorageWrapper_MembersInjector(
      Provider<WorkoutControllersStorage> workoutControllersStorageProvider) {
    this.workoutControllersStorageProvider = workoutControllersStorageProvider;
  }

  public static MembersInjector<WorkoutControllerStorageWrapper> create(
      Provider<WorkoutControllersStorage> workoutControllersStorageProvider) {
    return new WorkoutControllerStorageWrapper_MembersInjector(workoutControllersStorageProvider);
  }

  @Override
  public void injectMembers(WorkoutControllerStorageWrapper instance) {
    injectWorkoutControllersStorage(instance, workoutControllersStorageProvider.get());
  }

  /**
   * Direct assignment into the wrapper's field, so that field cannot be private; no null check is
   * made on the storage.
   */
  public static void injectWorkoutControllersStorage(WorkoutControllerStorageWrapper instance,
      WorkoutControllersStorage workoutControllersStorage) {
    instance.workoutControllersStorage = workoutControllersStorage;
  }
}
