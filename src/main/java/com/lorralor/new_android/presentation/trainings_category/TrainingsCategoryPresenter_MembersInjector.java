/*
 * Fills the filter, billingManager and authorSubscriptionManager fields of a
 * TrainingsCategoryPresenter through Dagger's MembersInjector interface. The filter here is a
 * TrainingsFilter, not the smart-selection filter. The injector keeps one provider per field,
 * passed in the same order to the constructor and to create. injectMembers draws one value from
 * each provider and writes it through the matching static method. Each of those methods can also
 * set its field by itself.
 */
package com.lorralor.new_android.presentation.trainings_category;

import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.filter.TrainingsFilter;
import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingsCategoryPresenter_MembersInjector
        implements MembersInjector<TrainingsCategoryPresenter> {
    private final Provider<TrainingsFilter> filterProvider;

    private final Provider<BillingManager> billingManagerProvider;

    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    /**
     * The three providers are stored unchecked; a null one fails only when injectMembers calls
     * get() on it.
     */
    public TrainingsCategoryPresenter_MembersInjector(
            Provider<TrainingsFilter> filterProvider,
            Provider<BillingManager> billingManagerProvider,
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.filterProvider = filterProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<TrainingsCategoryPresenter> create(
            Provider<TrainingsFilter> filterProvider,
            Provider<BillingManager> billingManagerProvider,
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new TrainingsCategoryPresenter_MembersInjector(
                filterProvider, billingManagerProvider, authorSubscriptionManagerProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(TrainingsCategoryPresenter instance) {
        // Order is filter, then billing manager, then author subscription manager. If one provider
        // throws, the earlier fields keep their new values and the later fields keep their old
        // ones.
        injectFilter(instance, filterProvider.get());
        injectBillingManager(instance, billingManagerProvider.get());
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    /**
     * Direct field writes like this need the presenter fields to be non-private and visible from
     * this package.
     */
    public static void injectFilter(TrainingsCategoryPresenter instance, TrainingsFilter filter) {
        instance.filter = filter;
    }

    public static void injectBillingManager(TrainingsCategoryPresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    /**
     * Stores the given manager without a null check, replacing any value set by an earlier
     * injection.
     */
    public static void injectAuthorSubscriptionManager(
            TrainingsCategoryPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
