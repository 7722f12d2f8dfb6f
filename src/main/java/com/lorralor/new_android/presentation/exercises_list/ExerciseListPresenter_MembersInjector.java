/*
 * Sets the favoritesExerciseManager field on an ExerciseListPresenter that has already been
 * constructed. The Provider is stored at construction and read once per injectMembers call. Its
 * value is written through the static injectFavoritesExerciseManager, which callers can also use
 * directly.
 */
package com.lorralor.new_android.presentation.exercises_list;

import com.lorralor.new_android.utils.FavoritesExerciseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExerciseListPresenter_MembersInjector implements MembersInjector<ExerciseListPresenter> {
    private final Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider;

    public ExerciseListPresenter_MembersInjector(Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider) {
        this.favoritesExerciseManagerProvider = favoritesExerciseManagerProvider;
    }

    public static MembersInjector<ExerciseListPresenter> create(Provider<FavoritesExerciseManager> favoritesExerciseManagerProvider) {
        return new ExerciseListPresenter_MembersInjector(favoritesExerciseManagerProvider);
    }

    @Override
    public void injectMembers(ExerciseListPresenter instance) {
        // Calling injectMembers twice on one presenter calls get() twice, and the second result
        // overwrites the field.
        injectFavoritesExerciseManager(instance, favoritesExerciseManagerProvider.get());
    }

    public static void injectFavoritesExerciseManager(ExerciseListPresenter instance, FavoritesExerciseManager favoritesExerciseManager) {
        instance.favoritesExerciseManager = favoritesExerciseManager;
    }
}
