/*
 * Fills the preferences field of a CompletedWorkoutBinder. injectMembers takes the value from the
 * stored provider, and the static injectPreferences takes a value the caller supplies.
 */
package com.lorralor.new_android.model.binders;

import com.lorralor.new_android.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletedWorkoutBinder_MembersInjector
    implements MembersInjector<CompletedWorkoutBinder> {
  private final Provider<Preferences> preferencesProvider;

  public CompletedWorkoutBinder_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CompletedWorkoutBinder> create(
      Provider<Preferences> preferencesProvider) {
    return new CompletedWorkoutBinder_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(CompletedWorkoutBinder instance) {
    // The provider is queried on each injection, so injecting the same binder twice replaces the
    // field with whatever the provider returns the second time.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(CompletedWorkoutBinder instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
