/*
 * Injects a workout controllers storage into a workout controllers wrapper after the wrapper has
 * been constructed. The provider is kept in a final field and read only inside injectMembers, so
 * building the injector does not yet fetch any storage.
 */
package com.lorralor.new_android.presentation.workout.workout_utils;

import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutControllersWrapper_MembersInjector implements MembersInjector<WorkoutControllersWrapper> {
  private final Provider<WorkoutControllersStorage> workoutControllersStorageProvider;

  public WorkoutControllersWrapper_MembersInjector(
      Provider<WorkoutControllersStorage> workoutControllersStorageProvider) {
    this.workoutControllersStorageProvider = workoutControllersStorageProvider;
  }

  public static MembersInjector<WorkoutControllersWrapper> create(
      Provider<WorkoutControllersStorage> workoutControllersStorageProvider) {
    return new WorkoutControllersWrapper_MembersInjector(workoutControllersStorageProvider);
  }

  @Override
  public void injectMembers(WorkoutControllersWrapper instance) {
    // One get() per injection; if it throws, the wrapper keeps its previous storage value.
    injectWorkoutControllersStorage(instance, workoutControllersStorageProvider.get());
  }

  /**
   * Can be used on its own with a storage obtained some other way.
   */
  public static void injectWorkoutControllersStorage(WorkoutControllersWrapper instance,
      WorkoutControllersStorage workoutControllersStorage) {
    instance.workoutControllersStorage = workoutControllersStorage;
  }
}
