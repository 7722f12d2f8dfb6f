/*
 * Injects the BillingManager into a PremiumV3Presenter. create wraps the given Provider in a new
 * injector, and injectMembers fetches one value per call and hands it to injectBillingManager,
 * which stores it in the field.
 */
package com.lorralor.new_android.presentation.premium.v3;

import com.lorralor.new_android.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumV3Presenter_MembersInjector implements MembersInjector<PremiumV3Presenter> {

    private final Provider<BillingManager> billingManagerProvider;

    public PremiumV3Presenter_MembersInjector(
            Provider<BillingManager> billingManagerProvider) {
        this.billingManagerProvider = billingManagerProvider;
    }

    public static MembersInjector<PremiumV3Presenter> create(
            Provider<BillingManager> billingManagerProvider) {
        return new PremiumV3Presenter_MembersInjector(
                billingManagerProvider);
    }

    @Override
    public void injectMembers(PremiumV3Presenter instance) {
        injectBillingManager(instance, billingManagerProvider.get());
    }

    /**
     * Writes the field directly with no null check, so passing null clears the presenter's
     * manager.
     */
    public static void injectBillingManager(
            PremiumV3Presenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }


}
