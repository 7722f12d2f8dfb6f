/*
 * Gives an AuthorTrainingsPresenter its BillingManager by writing the billingManager field. The
 * value comes from the stored provider in injectMembers, or straight from the caller in
 * injectBillingManager.
 */
package com.lorralor.new_android.presentation.author_details.trainings;

import com.lorralor.new_android.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorTrainingsPresenter_MembersInjector
    implements MembersInjector<AuthorTrainingsPresenter> {
  /**
   * The provider is kept rather than resolved up front, so one injector can serve many presenters,
   * each getting its value from a separate get() call.
   */
  private final Provider<BillingManager> billingManagerProvider;

  public AuthorTrainingsPresenter_MembersInjector(
      Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<AuthorTrainingsPresenter> create(
      Provider<BillingManager> billingManagerProvider) {
    return new AuthorTrainingsPresenter_MembersInjector(billingManagerProvider);
  }

  @Override
  public void injectMembers(AuthorTrainingsPresenter instance) {
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectBillingManager(AuthorTrainingsPresenter instance,
      BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
