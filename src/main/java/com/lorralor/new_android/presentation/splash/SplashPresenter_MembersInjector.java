/*
 * Fills the authorSubscriptionManager field of a SplashPresenter through Dagger's MembersInjector
 * interface. The single provider is kept from construction or from create. Each injectMembers call
 * pulls one value from it and stores it through the static injectAuthorSubscriptionManager.
 */
package com.lorralor.new_android.presentation.splash;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector
        implements MembersInjector<SplashPresenter> {
    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    public SplashPresenter_MembersInjector(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<SplashPresenter> create(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new SplashPresenter_MembersInjector(authorSubscriptionManagerProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(SplashPresenter instance) {
        // get() runs once for each injection, so injecting the same presenter twice asks the
        // provider twice and keeps only the second value.
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    public static void injectAuthorSubscriptionManager(SplashPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        // The field is assigned directly without a null check.
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
