/*
 * Gives an existing WorkoutRemindWorker its WorkoutRemindCoordinator. injectMembers asks the
 * provider for a coordinator, and the static injectWorkoutRemindCoordinator writes it into the
 * worker's field. The worker must therefore be created elsewhere and injected before it relies on
 * that field.
 */
package com.lorralor.new_android.workout_remind;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutRemindWorker_MembersInjector implements MembersInjector<WorkoutRemindWorker> {
  private final Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider;

  public WorkoutRemindWorker_MembersInjector(
      Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider) {
    this.workoutRemindCoordinatorProvider = workoutRemindCoordinatorProvider;
  }

  public static MembersInjector<WorkoutRemindWorker> create(
      Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider) {
    return new WorkoutRemindWorker_MembersInjector(workoutRemindCoordinatorProvider);
  }

  @Override
  public void injectMembers(WorkoutRemindWorker instance) {
    // Whether this coordinator already has its own Preferences set depends on the provider; this
    // injector only fills the worker's field.
    injectWorkoutRemindCoordinator(instance, workoutRemindCoordinatorProvider.get());
  }

  public static void injectWorkoutRemindCoordinator(WorkoutRemindWorker instance,
      WorkoutRemindCoordinator workoutRemindCoordinator) {
    instance.workoutRemindCoordinator = workoutRemindCoordinator;
  }
}
