/*
 * Gives a workout controller its two dependencies, a sound player and preferences, from providers
 * handed in at construction. injectMembers sets them in a fixed order, sound player first, through
 * the two static setters, which can also be called one at a time.
 */
package com.lorralor.new_android.presentation.workout.workout_utils.workout_controller;

import com.lorralor.new_android.Preferences;
import com.lorralor.new_android.presentation.workout.workout_utils.WorkoutSoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutController_MembersInjector implements MembersInjector<WorkoutController> {
  private final Provider<WorkoutSoundPlayer> workoutSoundPlayerProvider;

  private final Provider<Preferences> preferencesProvider;

  public WorkoutController_MembersInjector(Provider<WorkoutSoundPlayer> workoutSoundPlayerProvider,
      Provider<Preferences> preferencesProvider) {
    this.workoutSoundPlayerProvider = workoutSoundPlayerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<WorkoutController> create(
      Provider<WorkoutSoundPlayer> workoutSoundPlayerProvider,
      Provider<Preferences> preferencesProvider) {
    return new WorkoutController_MembersInjector(workoutSoundPlayerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(WorkoutController instance) {
    // If the sound player provider throws, preferences are never fetched and both fields keep
    // their old values.
    injectWorkoutSoundPlayer(instance, workoutSoundPlayerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectWorkoutSoundPlayer(WorkoutController instance,
      WorkoutSoundPlayer workoutSoundPlayer) {
    instance.workoutSoundPlayer = workoutSoundPlayer;
  }

  /**
   * Replaces any earlier preferences value; nothing else on the controller is touched.
   */
  public static void injectPreferences(WorkoutController instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
