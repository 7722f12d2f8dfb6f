/*
 * Builds AuthorSubscriptionManager objects from a Context and a Preferences supplied by two
 * providers. get() resolves both providers and passes the results to newInstance, which calls the
 * constructor, so each get() yields a new manager. newInstance can also be called directly when
 * both values are already at hand.
 */
package com.lorralor.new_android.utils;

import android.content.Context;

import com.lorralor.new_android.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorSubscriptionManager_Factory implements Factory<AuthorSubscriptionManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public AuthorSubscriptionManager_Factory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthorSubscriptionManager get() {
    // Java evaluates the arguments left to right, so the Context provider is resolved before the
    // Preferences provider, in the constructor's argument order.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static AuthorSubscriptionManager_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    return new AuthorSubscriptionManager_Factory(contextProvider, preferencesProvider);
  }

  public static AuthorSubscriptionManager newInstance(Context context, Preferences preferences) {
    return new AuthorSubscriptionManager(context, preferences);
  }
}
