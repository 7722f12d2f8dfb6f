/*
 * Sets the BillingManager field of a MyPurchasesPresenter after the presenter is built. The
 * injector keeps one Provider, and each injectMembers call takes a value from it and writes that
 * value through injectBillingManager.
 */
package com.lorralor.new_android.presentation.my_purchases;

import com.lorralor.new_android.billing.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPurchasesPresenter_MembersInjector implements MembersInjector<MyPurchasesPresenter> {

    private final Provider<BillingManager> billingManagerProvider;

    public MyPurchasesPresenter_MembersInjector(
            Provider<BillingManager> billingManagerProvider) {
        this.billingManagerProvider = billingManagerProvider;
    }

    public static MembersInjector<MyPurchasesPresenter> create(
            Provider<BillingManager> billingManagerProvider) {
        return new MyPurchasesPresenter_MembersInjector(
                billingManagerProvider);
    }

    @Override
    public void injectMembers(MyPurchasesPresenter instance) {
        // A null instance fails here with a NullPointerException, but only after get has already
        // run on the provider.
        injectBillingManager(instance, billingManagerProvider.get());
    }

    public static void injectBillingManager(
            MyPurchasesPresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }


}
