/*
 * Fills three fields of a TrainingDetailsPresenter through Dagger's MembersInjector interface:
 * favoriteTrainingsManager, billingManager and programFreeUsageController. The injector stores one
 * provider per field, taken in the same order by the constructor and by create. injectMembers asks
 * each provider once and writes the results through the matching static inject methods. Those
 * methods can also set a single field directly.
 */
package com.lorralor.new_android.presentation.training_details;

import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.utils.FavoriteTrainingsManager;
import com.lorralor.new_android.utils.ProgramFreeUsageController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingDetailsPresenter_MembersInjector
        implements MembersInjector<TrainingDetailsPresenter> {
    private final Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider;

    private final Provider<BillingManager> billingManagerProvider;

    private final Provider<ProgramFreeUsageController> programFreeUsageControllerProvider;

    /**
     * The three providers are stored as given; none is checked for null here, so a null provider
     * only fails once injectMembers calls get() on it.
     */
    public TrainingDetailsPresenter_MembersInjector(
            Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
            Provider<BillingManager> billingManagerProvider,
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        this.favoriteTrainingsManagerProvider = favoriteTrainingsManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.programFreeUsageControllerProvider = programFreeUsageControllerProvider;
    }

    public static MembersInjector<TrainingDetailsPresenter> create(
            Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
            Provider<BillingManager> billingManagerProvider,
            Provider<ProgramFreeUsageController> programFreeUsageControllerProvider) {
        return new TrainingDetailsPresenter_MembersInjector(
                favoriteTrainingsManagerProvider, billingManagerProvider, programFreeUsageControllerProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(TrainingDetailsPresenter instance) {
        // Fields are filled in a fixed order: favorites, then billing, then free-usage controller.
        // If a provider throws midway, the fields set before it keep their new values and the
        // later ones stay unchanged.
        injectFavoriteTrainingsManager(instance, favoriteTrainingsManagerProvider.get());
        injectBillingManager(instance, billingManagerProvider.get());
        injectProgramFreeUsageController(instance, programFreeUsageControllerProvider.get());
    }

    /**
     * The presenter field is written straight from this package, so it cannot be private.
     */
    public static void injectFavoriteTrainingsManager(
            TrainingDetailsPresenter instance, FavoriteTrainingsManager favoriteTrainingsManager) {
        instance.favoriteTrainingsManager = favoriteTrainingsManager;
    }

    public static void injectBillingManager(TrainingDetailsPresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    /**
     * Like the other setters here, this stores the argument as is, null included.
     */
    public static void injectProgramFreeUsageController(
            TrainingDetailsPresenter instance, ProgramFreeUsageController programFreeUsageController) {
        instance.programFreeUsageController = programFreeUsageController;
    }
}
