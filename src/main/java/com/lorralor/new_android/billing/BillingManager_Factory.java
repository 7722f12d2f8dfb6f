/*
 * Dagger factory that builds a new BillingManager on each get, from the Context the provider
 * returns at that moment. create wraps a provider in a factory, and newInstance builds a manager
 * straight from a Context.
 */
package com.lorralor.new_android.billing;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<Context> contextProvider;

  public BillingManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingManager get() {
    // The context is fetched on every call rather than kept, so each manager gets whatever the
    // provider supplies then.
    return newInstance(contextProvider.get());
  }

  public static BillingManager_Factory create(Provider<Context> contextProvider) {
    return new BillingManager_Factory(contextProvider);
  }

  public static BillingManager newInstance(Context context) {
    return new BillingManager(context);
  }
}
