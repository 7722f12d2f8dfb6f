/*
 * Completes an already constructed WorkoutPreviewPresenter by supplying its
 * ProgramFreeUsageController. injectMembers asks the stored provider for one controller and passes
 * it to the static setter. The caller must therefore build the presenter first and inject it
 * before the presenter uses that field.
 */
package com.lorralor.new_android.presentation.workout_preview;

import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutPreviewPresenter_MembersInjector implements MembersInjector<WorkoutPreviewPresenter> {
  private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

  public WorkoutPreviewPresenter_MembersInjector(
      Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
    this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
  }

  public static MembersInjector<WorkoutPreviewPresenter> create(
      Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
    return new WorkoutPreviewPresenter_MembersInjector(programFreeUsageControllerProvider);
  }

  @Override
  public void injectMembers(WorkoutPreviewPresenter instance) {
    injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
  }

  public static void injectProgramFreeUsageController(WorkoutPreviewPresenter instance,
      ProgramFreeUsageController programFreeUsageController) {
    // Plain field assignment, which compiles only because the field is not private and the
    // presenter shares this package; any earlier value is overwritten.
    instance.programFreeUsageController = programFreeUsageController;
  }
}
