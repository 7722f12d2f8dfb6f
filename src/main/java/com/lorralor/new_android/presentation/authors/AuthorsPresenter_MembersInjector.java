/*
 * Injects two fields into an AuthorsPresenter, an AuthorFilter and an AuthorSubscriptionManager,
 * each taken from its own provider. injectMembers resolves them in a fixed order, filter first,
 * and each field also has a static setter for callers that already hold the value.
 */
package com.lorralor.new_android.presentation.authors;

import com.lorralor.new_android.presentation.authors_filter.AuthorFilter;
import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorsPresenter_MembersInjector
    implements MembersInjector<AuthorsPresenter> {
  private final Provider<AuthorFilter> filterProvider;

  private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

  public AuthorsPresenter_MembersInjector(Provider<AuthorFilter> filterProvider,
      Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
    this.filterProvider = filterProvider;
    this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
  }

  public static MembersInjector<AuthorsPresenter> create(
      Provider<AuthorFilter> filterProvider,
      Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
    return new AuthorsPresenter_MembersInjector(
        filterProvider, authorSubscriptionManagerProvider);
  }

  @Override
  public void injectMembers(AuthorsPresenter instance) {
    // The filter is fetched and assigned before the subscription manager, so if the second
    // provider throws, the presenter keeps the new filter while its manager field is left
    // untouched.
    injectFilter(instance, filterProvider.get());
    injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
  }

  public static void injectFilter(AuthorsPresenter instance, AuthorFilter filter) {
    instance.filter = filter;
  }

  public static void injectAuthorSubscriptionManager(AuthorsPresenter instance,
      AuthorSubscriptionManager authorSubscriptionManager) {
    instance.authorSubscriptionManager = authorSubscriptionManager;
  }
}
