/*
 * Sets the authorSubscriptionManager field on a SearchAuthorsPresenter that already exists, using
 * a Provider kept from construction. create and the constructor only store the Provider. Each
 * injectMembers call asks the Provider for a value and passes it to the static
 * injectAuthorSubscriptionManager, which writes the field directly.
 */
package com.lorralor.new_android.presentation.authors.search;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAuthorsPresenter_MembersInjector implements MembersInjector<SearchAuthorsPresenter> {
    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    public SearchAuthorsPresenter_MembersInjector(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<SearchAuthorsPresenter> create(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new SearchAuthorsPresenter_MembersInjector(authorSubscriptionManagerProvider);
    }

    @Override
    public void injectMembers(SearchAuthorsPresenter instance) {
        // get() runs on every injection, so whether presenters share one manager depends only on
        // the Provider passed in.
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    public static void injectAuthorSubscriptionManager(SearchAuthorsPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
