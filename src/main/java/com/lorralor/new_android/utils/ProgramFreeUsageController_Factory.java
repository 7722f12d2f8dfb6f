/*
 * Constructs ProgramFreeUsageController objects from Preferences: get() resolves the provider and
 * calls newInstance, building a new controller on every call.
 */
package com.lorralor.new_android.utils;

import com.lorralor.new_android.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramFreeUsageController_Factory implements Factory<ProgramFreeUsageController> {
  private final Provider<Preferences> preferencesProvider;

  public ProgramFreeUsageController_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ProgramFreeUsageController get() {
    // Nothing here caches the result, so two calls give two distinct controllers.
    return newInstance(preferencesProvider.get());
  }

  public static ProgramFreeUsageController_Factory create(
      Provider<Preferences> preferencesProvider) {
    // create only stores the provider, and no Preferences is fetched until get() runs.
    return new ProgramFreeUsageController_Factory(preferencesProvider);
  }

  public static ProgramFreeUsageController newInstance(Preferences preferences) {
    return new ProgramFreeUsageController(preferences);
  }
}
