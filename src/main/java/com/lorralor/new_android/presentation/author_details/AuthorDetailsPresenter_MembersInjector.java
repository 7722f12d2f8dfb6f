/*
 * Sets the authorSubscriptionManager field on an AuthorDetailsPresenter. injectMembers takes the
 * manager from the provider passed to the constructor or to create, and the static
 * injectAuthorSubscriptionManager lets a caller assign a manager it already holds.
 */
package com.lorralor.new_android.presentation.author_details;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorDetailsPresenter_MembersInjector
    implements MembersInjector<AuthorDetailsPresenter> {
  private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

  public AuthorDetailsPresenter_MembersInjector(
      Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
    this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
  }

  public static MembersInjector<AuthorDetailsPresenter> create(
      Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
    return new AuthorDetailsPresenter_MembersInjector(authorSubscriptionManagerProvider);
  }

  @Override
  public void injectMembers(AuthorDetailsPresenter instance) {
    // The provider is read at injection time rather than at construction, so the presenter gets
    // whatever manager the provider returns at the moment of this call.
    injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
  }

  public static void injectAuthorSubscriptionManager(AuthorDetailsPresenter instance,
      AuthorSubscriptionManager authorSubscriptionManager) {
    instance.authorSubscriptionManager = authorSubscriptionManager;
  }
}
