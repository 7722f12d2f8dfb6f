/*
 * Fills three manager fields of an EditProfilePresenter that already exists, following Dagger's
 * MembersInjector contract. The constructor or create stores one javax.inject Provider for each
 * manager. injectMembers then asks each provider for a value and passes it to a matching static
 * setter that writes the presenter's field directly. The providers are the only state held and are
 * never replaced after construction, so one injector can serve many presenters.
 */
package com.lorralor.new_android.presentation.my_fitness_data.edit_profile;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;
import com.lorralor.new_android.utils.FavoriteTrainingsManager;
import com.lorralor.new_android.utils.FavoritesExerciseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfilePresenter_MembersInjector implements MembersInjector<EditProfilePresenter> {


    private final Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider;


    private final Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider;


    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;

    public EditProfilePresenter_MembersInjector(
            Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider,
            Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        // No null check is made here, so a null provider fails only later, with a
        // NullPointerException when injectMembers calls get on it.
        this.favoritesExerciseManagerProvider = favoritesExerciseManagerProvider;
        this.favoriteTrainingsManagerProvider = favoriteTrainingsManagerProvider;
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<EditProfilePresenter> create(
            Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider,
            Provider<FavoriteTrainingsManager> favoriteTrainingsManagerProvider,
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new EditProfilePresenter_MembersInjector(
                favoritesExerciseManagerProvider,
                favoriteTrainingsManagerProvider,
                authorSubscriptionManagerProvider);
    }

    @Override
    public void injectMembers(EditProfilePresenter instance) {
        // Each provider's get runs once per call, in this order: exercise manager, trainings
        // manager, then subscription manager. If a later get throws, the fields set by earlier
        // lines stay assigned, so the presenter can be left partly injected.
        injectFavoritesExerciseManager(instance, favoritesExerciseManagerProvider.get());
        injectFavoriteTrainingsManager(instance, favoriteTrainingsManagerProvider.get());
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    /**
     * Static, so a caller that already holds a manager can set this one field without building an
     * injector; the field cannot be private, since this class assigns it.
     */
    public static void injectFavoritesExerciseManager(
            EditProfilePresenter instance,
            FavoritesExerciseManager favoritesExerciseManager) {
        instance.favoritesExerciseManager = favoritesExerciseManager;
    }

    public static void injectFavoriteTrainingsManager(
            EditProfilePresenter instance,
            FavoriteTrainingsManager favoriteTrainingsManager) {
        instance.favoriteTrainingsManager = favoriteTrainingsManager;
    }

    public static void injectAuthorSubscriptionManager(
            EditProfilePresenter instance,
            AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }
}
