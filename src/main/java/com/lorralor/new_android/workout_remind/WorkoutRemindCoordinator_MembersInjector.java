/*
 * Sets the Preferences field of a WorkoutRemindCoordinator that already exists. injectMembers
 * takes one Preferences from the provider and delegates to the static injectPreferences. That
 * method assigns the field directly and replaces any value already there.
 */
package com.lorralor.new_android.workout_remind;

import com.lorralor.new_android.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutRemindCoordinator_MembersInjector implements MembersInjector<WorkoutRemindCoordinator> {
  private final Provider<Preferences> preferencesProvider;

  public WorkoutRemindCoordinator_MembersInjector(Provider<Preferences> preferencesProvider) {
    // The provider is held here, not called, so Preferences is first requested only when
    // injectMembers runs.
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<WorkoutRemindCoordinator> create(
      Provider<Preferences> preferencesProvider) {
    return new WorkoutRemindCoordinator_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(WorkoutRemindCoordinator instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(WorkoutRemindCoordinator instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }
}
