/*
 * Gives an existing UtilityWrapper three dependencies: an application Context, Preferences and a
 * WorkoutControllersStorage. The constructor, or create, keeps one Provider for each.
 * injectMembers then asks every Provider for a value and passes it to the matching static setter,
 * which writes the field directly. The static setters can also be called on their own to set one
 * field without a Provider.
 */
package com.lorralor.new_android.presentation.base;

import android.content.Context;

import com.lorralor.new_android.Preferences;
import com.lorralor.new_android.presentation.workout.workout_utils.workout_controller.WorkoutControllersStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UtilityWrapper_MembersInjector implements MembersInjector<UtilityWrapper> {
    private final Provider<Context> applicationContextProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<WorkoutControllersStorage> workoutControllersStorageProvider;

    public UtilityWrapper_MembersInjector(Provider<Context> applicationContextProvider, Provider<Preferences> preferencesProvider, Provider<WorkoutControllersStorage> workoutControllersStorageProvider) {
        this.applicationContextProvider = applicationContextProvider;
        this.preferencesProvider = preferencesProvider;
        this.workoutControllersStorageProvider = workoutControllersStorageProvider;
    }

    public static MembersInjector<UtilityWrapper> create(Provider<Context> applicationContextProvider, Provider<Preferences> preferencesProvider, Provider<WorkoutControllersStorage> workoutControllersStorageProvider) {
        return new UtilityWrapper_MembersInjector(applicationContextProvider, preferencesProvider, workoutControllersStorageProvider);
    }

    @Override
    public void injectMembers(UtilityWrapper instance) {
        // Fields are filled in this order, each get() just before its own write. If a later
        // Provider throws, the earlier fields stay set and the rest keep their previous values.
        injectApplicationContext(instance, applicationContextProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectWorkoutControllersStorage(instance, workoutControllersStorageProvider.get());
    }

    /**
     * There is no null check, so a null argument is stored as is.
     */
    public static void injectApplicationContext(UtilityWrapper instance, Context applicationContext) {
        instance.applicationContext = applicationContext;
    }

    public static void injectPreferences(UtilityWrapper instance, Preferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectWorkoutControllersStorage(UtilityWrapper instance, WorkoutControllersStorage workoutControllersStorage) {
        instance.workoutControllersStorage = workoutControllersStorage;
    }
}
