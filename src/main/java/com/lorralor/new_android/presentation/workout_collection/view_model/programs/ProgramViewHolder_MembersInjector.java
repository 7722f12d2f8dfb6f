/*
 * Sets the program free usage controller on a program view holder, from a provider stored at
 * construction; each injectMembers call reads the provider once and overwrites the field.
 */
package com.lorralor.new_android.presentation.workout_collection.view_model.programs;

import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramViewHolder_MembersInjector implements MembersInjector<ProgramViewHolder> {
  private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

  public ProgramViewHolder_MembersInjector(
      Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
    this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
  }

  public static MembersInjector<ProgramViewHolder> create(
      Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
    return new ProgramViewHolder_MembersInjector(programFreeUsageControllerProvider);
  }

  @Override
  public void injectMembers(ProgramViewHolder instance) {
    injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
  }

  /**
   * The same field write that the workout presenter's injector uses, but for a view holder. A
   * caller that already holds a controller can call it directly without a provider.
   */
  public static void injectProgramFreeUsageController(ProgramViewHolder instance,
      ProgramFreeUsageController programFreeUsageController) {
    instance.programFreeUsageController = programFreeUsageController;
  }
}
