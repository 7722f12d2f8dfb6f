/*
 * Fills three collaborators of a ProfilePresenter: the subscription manager, the
 * favorite-trainings manager and the workout reminder coordinator. The constructor or create keeps
 * one Provider for each. injectMembers draws one value from every provider and routes it through a
 * static setter that assigns the matching presenter field. Nothing else is stored, so the same
 * injector can be applied to any number of presenters.
 */
package com.lorralor.new_android.presentation.profile;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;
import com.lorralor.new_android.utils.FavoriteTrainingsManager;
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {

    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;


    private final Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider;

    private final Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider;

    public ProfilePresenter_MembersInjector(
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider,
            Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
            Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider) {
        // None of the three providers is checked for null; a missing one shows up as a
        // NullPointerException during injectMembers.
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
        this.favoriteTrainingsManagerProvider = favoriteTrainingsManagerProvider;
        this.workoutRemindCoordinatorProvider = workoutRemindCoordinatorProvider;
    }

    public static MembersInjector<ProfilePresenter> create(
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider,
            Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
            Provider<WorkoutRemindCoordinator> workoutRemindCoordinatorProvider) {
        return new ProfilePresenter_MembersInjector(
                authorSubscriptionManagerProvider,
                favoriteTrainingsManagerProvider,
                workoutRemindCoordinatorProvider);
    }

    @Override
    public void injectMembers(ProfilePresenter instance) {
        // Fields are set in this fixed order, so an exception from a later provider's get leaves
        // the earlier fields already assigned.
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
        injectFavoriteTrainingsManager(instance, favoriteTrainingsManagerProvider.get());
        injectWorkoutRemindCoordinator(instance, workoutRemindCoordinatorProvider.get());
    }

    public static void injectAuthorSubscriptionManager(
            ProfilePresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }

    public static void injectFavoriteTrainingsManager(
            ProfilePresenter instance, FavoriteTrainingsManager favoriteTrainingsManager) {
        instance.favoriteTrainingsManager = favoriteTrainingsManager;
    }

    /**
     * Each static setter can be called alone, for example to put a different coordinator into a
     * presenter; the target field cannot be private, since this class assigns it.
     */
    public static void injectWorkoutRemindCoordinator(
            ProfilePresenter instance, WorkoutRemindCoordinator workoutRemindCoordinator) {
        instance.workoutRemindCoordinator = workoutRemindCoordinator;
    }


}
