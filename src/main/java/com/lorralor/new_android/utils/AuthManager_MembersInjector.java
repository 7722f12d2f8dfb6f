/*
 * Supplies an existing AuthManager with its Preferences: injectMembers fetches one Preferences
 * from the provider, and the static injectPreferences assigns it straight to the manager's field.
 */
package com.lorralor.new_android.utils;

import com.lorralor.new_android.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthManager_MembersInjector implements MembersInjector<AuthManager> {
  private final Provider<Preferences> preferencesProvider;

  public AuthManager_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AuthManager> create(Provider<Preferences> preferencesProvider) {
    return new AuthManager_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(AuthManager instance) {
    // The provider is queried on each call, so injecting the same manager twice replaces the field
    // with whatever the provider returns the second time.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(AuthManager instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
