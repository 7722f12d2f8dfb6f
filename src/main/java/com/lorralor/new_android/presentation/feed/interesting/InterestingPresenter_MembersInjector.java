/*
 * Gives an existing InterestingPresenter its authorSubscriptionManager. The constructor, or
 * create, keeps one Provider. Each injectMembers call asks it for a value and hands that value to
 * the static injectAuthorSubscriptionManager, which assigns the field without any null check.
 */
package com.lorralor.new_android.presentation.feed.interesting;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestingPresenter_MembersInjector implements MembersInjector<InterestingPresenter> {
    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    public InterestingPresenter_MembersInjector(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<InterestingPresenter> create(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new InterestingPresenter_MembersInjector(authorSubscriptionManagerProvider);
    }

    @Override
    public void injectMembers(InterestingPresenter instance) {
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    /**
     * Can be called on its own to set or replace the field without going through a Provider. A
     * later injectMembers call overwrites it again.
     */
    public static void injectAuthorSubscriptionManager(InterestingPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
