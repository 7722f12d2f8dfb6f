/*
 * Gives a PremiumV2Presenter its BillingManager using one stored Provider. The provider is read
 * once each time injectMembers runs, and its value is assigned directly to the presenter's
 * billingManager field.
 */
package com.lorralor.new_android.presentation.premium.v2;

import com.lorralor.new_android.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumV2Presenter_MembersInjector implements MembersInjector<PremiumV2Presenter> {


    private final Provider<BillingManager> billingManagerProvider;


    public PremiumV2Presenter_MembersInjector(
            Provider<BillingManager> billingManagerProvider) {
        this.billingManagerProvider = billingManagerProvider;
    }

    public static MembersInjector<PremiumV2Presenter> create(
            Provider<BillingManager> billingManagerProvider) {
        return new PremiumV2Presenter_MembersInjector(
                billingManagerProvider);
    }

    @Override
    public void injectMembers(PremiumV2Presenter instance) {
        // Calling injectMembers twice on the same presenter calls get twice and replaces the field
        // with whatever the provider returns the second time.
        injectBillingManager(instance, billingManagerProvider.get());
    }

    public static void injectBillingManager(
            PremiumV2Presenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }


}
