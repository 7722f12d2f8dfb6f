/*
 * Sets the preferences field of an App instance. injectMembers pulls a fresh value from the
 * provider on each call, while the static injectPreferences lets a caller assign a Preferences
 * object it already holds.
 */
package com.lorralor.new_android;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<Preferences> preferencesProvider;

  public App_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<App> create(Provider<Preferences> preferencesProvider) {
    return new App_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(App instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
