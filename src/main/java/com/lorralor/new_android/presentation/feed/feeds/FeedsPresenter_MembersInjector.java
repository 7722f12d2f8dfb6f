/*
 * Sets the authorSubscriptionManager field of an already built FeedsPresenter. The injector holds
 * one Provider from construction. injectMembers takes a value from it and passes it to the static
 * injectAuthorSubscriptionManager, which writes the field directly.
 */
package com.lorralor.new_android.presentation.feed.feeds;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedsPresenter_MembersInjector implements MembersInjector<FeedsPresenter> {
    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    public FeedsPresenter_MembersInjector(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<FeedsPresenter> create(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new FeedsPresenter_MembersInjector(authorSubscriptionManagerProvider);
    }

    @Override
    public void injectMembers(FeedsPresenter instance) {
        // A new get() call happens on every injection, and the Provider alone decides whether
        // presenters end up sharing one manager.
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    public static void injectAuthorSubscriptionManager(FeedsPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
