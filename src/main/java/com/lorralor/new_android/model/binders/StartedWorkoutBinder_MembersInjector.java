/*
 * Assigns a Preferences object to the preferences field of a StartedWorkoutBinder. injectMembers
 * takes it from the provider given at construction, and injectPreferences takes it as an argument.
 */
package com.lorralor.new_android.model.binders;

import com.lorralor.new_android.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartedWorkoutBinder_MembersInjector
    implements MembersInjector<StartedWorkoutBinder> {
  private final Provider<Preferences> preferencesProvider;

  public StartedWorkoutBinder_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<StartedWorkoutBinder> create(
      Provider<Preferences> preferencesProvider) {
    return new StartedWorkoutBinder_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(StartedWorkoutBinder instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(StartedWorkoutBinder instance, Preferences preferences) {
    // This is a direct field write, so the field must be accessible from this package, and the
    // binder keeps whatever value arrives, including null if the provider yields one.
    instance.preferences = preferences;
  }
}
