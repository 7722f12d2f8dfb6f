/*
 * Gives a PremiumV1Presenter its BillingManager. The injector's Provider is queried once per
 * injectMembers call, and the result is written to the presenter's field through the static
 * setter.
 */
package com.lorralor.new_android.presentation.premium.v1;

import com.lorralor.new_android.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumV1Presenter_MembersInjector implements MembersInjector<PremiumV1Presenter> {

    private final Provider<BillingManager> billingManagerProvider;


    public PremiumV1Presenter_MembersInjector(
            Provider<BillingManager> billingManagerProvider) {
        // The provider is stored without a check, so a null provider shows up only when
        // injectMembers calls get and throws a NullPointerException.
        this.billingManagerProvider = billingManagerProvider;
    }

    public static MembersInjector<PremiumV1Presenter> create(
            Provider<BillingManager> billingManagerProvider) {
        return new PremiumV1Presenter_MembersInjector(
                billingManagerProvider);
    }

    @Override
    public void injectMembers(PremiumV1Presenter instance) {
        injectBillingManager(instance, billingManagerProvider.get());
    }

    public static void injectBillingManager(
            PremiumV1Presenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }


}
