/*
 * Fills the billing manager field of a search trainings presenter that already exists, following
 * Dagger's MembersInjector contract. The presenter is built elsewhere and passed in; the value
 * comes from a provider held since construction.
 */
package com.lorralor.new_android.presentation.trainings_category.search;

import com.lorralor.new_android.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchTrainingsPresenter_MembersInjector implements MembersInjector<SearchTrainingsPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  public SearchTrainingsPresenter_MembersInjector(Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<SearchTrainingsPresenter> create(
      Provider<BillingManager> billingManagerProvider) {
    return new SearchTrainingsPresenter_MembersInjector(billingManagerProvider);
  }

  @Override
  public void injectMembers(SearchTrainingsPresenter instance) {
    // Reads the provider once per call, so injecting the same presenter twice runs get() twice and
    // overwrites the field.
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectBillingManager(SearchTrainingsPresenter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
