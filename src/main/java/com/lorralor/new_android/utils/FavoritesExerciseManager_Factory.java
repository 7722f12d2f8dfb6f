/*
 * Produces FavoritesExerciseManager instances from Preferences. get() reads the provider once per
 * call and forwards the value to newInstance, so every get() constructs a separate manager. The
 * static create and newInstance let callers obtain a factory, or a manager, without an existing
 * factory instance.
 */
package com.lorralor.new_android.utils;

import com.lorralor.new_android.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesExerciseManager_Factory implements Factory<FavoritesExerciseManager> {
  private final Provider<Preferences> preferencesProvider;

  public FavoritesExerciseManager_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FavoritesExerciseManager get() {
    return newInstance(preferencesProvider.get());
  }

  public static FavoritesExerciseManager_Factory create(Provider<Preferences> preferencesProvider) {
    return new FavoritesExerciseManager_Factory(preferencesProvider);
  }

  public static FavoritesExerciseManager newInstance(Preferences preferences) {
    return new FavoritesExerciseManager(preferences);
  }
}
