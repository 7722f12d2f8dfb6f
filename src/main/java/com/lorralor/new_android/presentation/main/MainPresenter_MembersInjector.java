/*
 * Fills three fields of an existing MainPresenter: workoutRemindCoordinator, billingManager and
 * authorSubscriptionManager. Providers for all three are kept from construction. injectMembers
 * takes one value from each, in that order, and passes it to the matching static setter, which
 * assigns the field directly. The setters are public, so one field can also be set on its own
 * without a Provider.
 */
package com.lorralor.new_android.presentation.main;

import com.lorralor.new_android.billing.BillingManager;
import com.lorralor.new_android.utils.AuthorSubscriptionManager;
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
    private final Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider;
    private final Provider<BillingManager> billingManagerProvider;
    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    public MainPresenter_MembersInjector(Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider, Provider<BillingManager> billingManagerProvider, Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.workoutRemindCoordinatorProvider = workoutRemindCoordinatorProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    /**
     * create only wraps the constructor and checks nothing, so a null Provider shows up as a
     * NullPointerException when injectMembers calls it.
     */
    public static MembersInjector<MainPresenter> create(Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider, Provider<BillingManager> billingManagerProvider, Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new MainPresenter_MembersInjector(workoutRemindCoordinatorProvider, billingManagerProvider, authorSubscriptionManagerProvider);
    }

    @Override
    public void injectMembers(MainPresenter instance) {
        // Each get() runs just before its own write. If the billing Provider throws,
        // workoutRemindCoordinator is already set while both managers keep their old values.
        injectWorkoutRemindCoordinator(instance, workoutRemindCoordinatorProvider.get());
        injectBillingManager(instance, billingManagerProvider.get());
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    public static void injectWorkoutRemindCoordinator(MainPresenter instance, WorkoutRemindCoordinator workoutRemindCoordinator) {
        instance.workoutRemindCoordinator = workoutRemindCoordinator;
    }

    public static void injectBillingManager(MainPresenter instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    public static void injectAuthorSubscriptionManager(MainPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
