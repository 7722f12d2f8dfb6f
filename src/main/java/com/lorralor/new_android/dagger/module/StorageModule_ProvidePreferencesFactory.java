/*
 * Supplies Preferences objects by calling StorageModule.providePreferences and fails with a
 * NullPointerException carrying the message below if that method returns null.
 */
package com.lorralor.new_android.dagger.module;

import com.lorralor.new_android.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvidePreferencesFactory
    implements Factory<Preferences> {
  private final StorageModule module;

  public StorageModule_ProvidePreferencesFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public Preferences get() {
    // Nothing is cached, so every get() goes back to the module; if callers need a single
    // Preferences instance, that must come from the module or from whatever wraps this factory.
    return providePreferences(module);
  }

  public static StorageModule_ProvidePreferencesFactory create(StorageModule module) {
    return new StorageModule_ProvidePreferencesFactory(module);
  }

  public static Preferences providePreferences(StorageModule instance) {
    return Preconditions.checkNotNull(instance.providePreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
