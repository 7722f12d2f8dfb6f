/*
 * Creates FavoriteTrainingsManager objects whose only dependency is Preferences. Each get()
 * resolves the stored provider and constructs a new manager through newInstance, which callers
 * that already hold a Preferences can use without a provider.
 */
package com.lorralor.new_android.utils;

import com.lorralor.new_android.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteTrainingsManager_Factory implements Factory<FavoriteTrainingsManager> {
  private final Provider<Preferences> preferencesProvider;

  /**
   * Keeps the provider rather than a value, so Preferences is looked up lazily at each get().
   */
  public FavoriteTrainingsManager_Factory(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FavoriteTrainingsManager get() {
    return newInstance(preferencesProvider.get());
  }

  public static FavoriteTrainingsManager_Factory create(
      Provider<Preferences> preferencesProvider) {
    return new FavoriteTrainingsManager_Factory(preferencesProvider);
  }

  public static FavoriteTrainingsManager newInstance(Preferences preferences) {
    return new FavoriteTrainingsManager(preferences);
  }
}
