/*
 * Dagger factory that supplies the application Context from AppModule. get delegates to the static
 * provideApplicationContext, so the context can be obtained with or without a factory instance.
 */
package com.lorralor.new_android.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory
    implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(AppModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
