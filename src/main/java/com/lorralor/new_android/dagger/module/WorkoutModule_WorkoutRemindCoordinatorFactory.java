/*
 * Supplies WorkoutRemindCoordinator objects by calling WorkoutModule.workoutRemindCoordinator each
 * time get() runs, and holds nothing but the module reference.
 */
package com.lorralor.new_android.dagger.module;

import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutModule_WorkoutRemindCoordinatorFactory
    implements Factory<WorkoutRemindCoordinator> {
  private final WorkoutModule module;

  public WorkoutModule_WorkoutRemindCoordinatorFactory(WorkoutModule module) {
    this.module = module;
  }

  @Override
  public WorkoutRemindCoordinator get() {
    return workoutRemindCoordinator(module);
  }

  public static WorkoutModule_WorkoutRemindCoordinatorFactory create(WorkoutModule module) {
    return new WorkoutModule_WorkoutRemindCoordinatorFactory(module);
  }

  public static WorkoutRemindCoordinator workoutRemindCoordinator(WorkoutModule instance) {
    // A null from the module stops here with a NullPointerException and the message below, so
    // consumers of this factory always receive a non-null coordinator.
    return Preconditions.checkNotNull(instance.workoutRemindCoordinator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
