/*
 * Supplies a workout presenter with its program free usage controller. The constructor or create
 * stores the provider, and injectMembers pulls one value from it and hands it to the static
 * setter.
 */
package com.lorralor.new_android.presentation.workout;

import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutPresenter_MembersInjector implements MembersInjector<WorkoutPresenter> {
  private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

  public WorkoutPresenter_MembersInjector(
      Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
    this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
  }

  public static MembersInjector<WorkoutPresenter> create(
      Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
    return new WorkoutPresenter_MembersInjector(programFreeUsageControllerProvider);
  }

  @Override
  public void injectMembers(WorkoutPresenter instance) {
    injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
  }

  /**
   * Static, so a caller that already holds a controller can set it without a provider. It writes
   * the field directly, which requires that field to be visible from this package.
   */
  public static void injectProgramFreeUsageController(WorkoutPresenter instance,
      ProgramFreeUsageController programFreeUsageController) {
    instance.programFreeUsageController = programFreeUsageController;
  }
}
