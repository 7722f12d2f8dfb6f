/*
 * Fills two fields of an existing FavoriteTrainingsPresenter, favoriteTrainingsManager and
 * billingManager, from Providers kept since construction. injectMembers asks each Provider for one
 * value in turn and passes it to the matching static setter. The setters assign the fields
 * directly and do not check for null.
 */
package com.lorralor.new_android.presentation.favorite_trainings;

import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.utils.FavoriteTrainingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteTrainingsPresenter_MembersInjector implements MembersInjector<FavoriteTrainingsPresenter> {
    private final Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider;
    private final Provider<BillingManager> billingManagerProvider;

    public FavoriteTrainingsPresenter_MembersInjector(Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider, Provider<BillingManager> billingManagerProvider) {
        this.favoriteTrainingsManagerProvider = favoriteTrainingsManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
    }

    /**
     * create only wraps the constructor, and neither one checks the Providers, so a null Provider
     * fails later inside injectMembers.
     */
    public static MembersInjector<FavoriteTrainingsPresenter> create(Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider, Provider<BillingManager> billingManagerProvider) {
        return new FavoriteTrainingsPresenter_MembersInjector(favoriteTrainingsManagerProvider, billingManagerProvider);
    }

    @Override
    public void injectMembers(FavoriteTrainingsPresenter instance) {
        // The trainings manager is set before the billing manager. If billingManagerProvider.get()
        // throws, the presenter is left with only favoriteTrainingsManager replaced.
        injectFavoriteTrainingsManager(instance, favoriteTrainingsManagerProvider.get());
        injectBillingManager(instance, billingManagerProvider.get());
    }

    public static void injectFavoriteTrainingsManager(FavoriteTrainingsPresenter instance, FavoriteTrainingsManager favoriteTrainingsManager) {
        instance.favoriteTrainingsManager = favoriteTrainingsManager;
    }

    public static void injectBillingManager(FavoriteTrainingsPresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }
}
