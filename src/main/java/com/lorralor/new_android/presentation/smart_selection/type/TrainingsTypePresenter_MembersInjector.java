/*
 * Fills the billingManager and filter fields of a TrainingsTypePresenter through Dagger's
 * MembersInjector interface. The injector holds one provider for each dependency, passed in the
 * same order to the constructor and to create. injectMembers draws one value from each provider
 * and assigns it through the matching static inject method. Those methods can also be called
 * directly.
 */
package com.lorralor.new_android.presentation.smart_selection.type;

import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.filter.SmartSelectionFilter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingsTypePresenter_MembersInjector
        implements MembersInjector<TrainingsTypePresenter> {
    private final Provider<BillingManager> billingManagerProvider;

    private final Provider<SmartSelectionFilter> filterProvider;

    /**
     * Parameter order matters: both parameters are Provider types, so swapped arguments would
     * still compile only if the generic types matched, and here they do not.
     */
    public TrainingsTypePresenter_MembersInjector(Provider<BillingManager> billingManagerProvider,
                                                  Provider<SmartSelectionFilter> filterProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.filterProvider = filterProvider;
    }

    public static MembersInjector<TrainingsTypePresenter> create(Provider<BillingManager> billingManagerProvider,
                                                                 Provider<SmartSelectionFilter> filterProvider) {
        return new TrainingsTypePresenter_MembersInjector(billingManagerProvider, filterProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(TrainingsTypePresenter instance) {
        // The billing manager is fetched and assigned before the filter; if its provider throws,
        // the filter field stays untouched.
        injectBillingManager(instance, billingManagerProvider.get());
        injectFilter(instance, filterProvider.get());
    }

    public static void injectBillingManager(TrainingsTypePresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    /**
     * Direct field write; it must be reachable from this package and accepts null.
     */
    public static void injectFilter(TrainingsTypePresenter instance, SmartSelectionFilter filter) {
        instance.filter = filter;
    }
}
