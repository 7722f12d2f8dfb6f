/*
 * Supplies SocialNetworkHelper objects by delegating to AppModule.provideSocialNetwork and
 * rejecting a null result with a NullPointerException that carries the message below.
 */
package com.lorralor.new_android.dagger.module;

import com.lorralor.new_android.social_network.SocialNetworkHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSocialNetworkFactory
    implements Factory<SocialNetworkHelper> {
  private final AppModule module;

  public AppModule_ProvideSocialNetworkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SocialNetworkHelper get() {
    // No helper is cached here, so each get() calls the module method again and whether callers
    // share one helper depends only on what AppModule returns.
    return provideSocialNetwork(module);
  }

  public static AppModule_ProvideSocialNetworkFactory create(AppModule module) {
    return new AppModule_ProvideSocialNetworkFactory(module);
  }

  public static SocialNetworkHelper provideSocialNetwork(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSocialNetwork(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
