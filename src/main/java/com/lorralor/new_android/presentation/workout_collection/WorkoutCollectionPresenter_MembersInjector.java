/*
 * Fills three fields of a workout collection presenter: the favorite trainings manager, the
 * billing manager and the author subscription manager. Each comes from its own provider, stored by
 * the constructor or create. injectMembers fetches them in that order and passes each to its
 * static setter. The setters assign fields directly and check nothing, so a null from a provider
 * ends up in the field.
 */
package com.lorralor.new_android.presentation.workout_collection;

import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.utils.AuthorSubscriptionManager;
import com.lorralor.new_android.utils.FavoriteTrainingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutCollectionPresenter_MembersInjector implements MembersInjector<WorkoutCollectionPresenter> {
  private final Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

  /**
   * The three providers have distinct types, so passing them in the wrong order fails to compile.
   */
  public WorkoutCollectionPresenter_MembersInjector(
      Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
    this.favoriteTrainingsManagerProvider = favoriteTrainingsManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
  }

  public static MembersInjector<WorkoutCollectionPresenter> create(
      Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
    return new WorkoutCollectionPresenter_MembersInjector(favoriteTrainingsManagerProvider,
        billingManagerProvider, authorSubscriptionManagerProvider);
  }

  @Override
  public void injectMembers(WorkoutCollectionPresenter instance) {
    // A failure at any step leaves the later fields unset. For example, if the billing manager
    // provider throws, the favorite trainings manager is already set but the author subscription
    // manager is not.
    injectFavoriteTrainingsManager(instance, favoriteTrainingsManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
  }

  public static void injectFavoriteTrainingsManager(WorkoutCollectionPresenter instance,
      FavoriteTrainingsManager favoriteTrainingsManager) {
    instance.favoriteTrainingsManager = favoriteTrainingsManager;
  }

  public static void injectBillingManager(WorkoutCollectionPresenter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectAuthorSubscriptionManager(WorkoutCollectionPresenter instance,
      AuthorSubscriptionManager authorSubscriptionManager) {
    instance.authorSubscriptionManager = authorSubscriptionManager;
  }
}
