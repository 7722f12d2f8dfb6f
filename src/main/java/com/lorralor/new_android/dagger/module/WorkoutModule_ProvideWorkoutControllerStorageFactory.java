/*
 * Supplies WorkoutControllersStorage objects through WorkoutModule.provideWorkoutControllerStorage
 * and turns a null return into a NullPointerException with the message below. The instance method
 * get() and the static provideWorkoutControllerStorage do the same work, but the static form needs
 * only a module and no factory object.
 */
package com.lorralor.new_android.dagger.module;

import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutModule_ProvideWorkoutControllerStorageFactory
    implements Factory<WorkoutControllersStorage> {
  private final WorkoutModule module;

  public WorkoutModule_ProvideWorkoutControllerStorageFactory(WorkoutModule module) {
    this.module = module;
  }

  @Override
  public WorkoutControllersStorage get() {
    return provideWorkoutControllerStorage(module);
  }

  public static WorkoutModule_ProvideWorkoutControllerStorageFactory create(
      WorkoutModule module) {
    return new WorkoutModule_ProvideWorkoutControllerStorageFactory(module);
  }

  public static WorkoutControllersStorage provideWorkoutControllerStorage(
      WorkoutModule instance) {
    return Preconditions.checkNotNull(instance.provideWorkoutControllerStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
