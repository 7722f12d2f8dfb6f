/*
 * Builds a workout sound player in two steps: a no-argument construction, then the context is set
 * through the sound player's members injector.
 */
package com.lorralor.new_android.presentation.workout.workout_utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutSoundPlayer_Factory implements Factory<WorkoutSoundPlayer> {
  private final Provider<Context> contextProvider;

  public WorkoutSoundPlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkoutSoundPlayer get() {
    // newInstance alone returns a player whose context is still unset; only get() completes it.
    WorkoutSoundPlayer instance = newInstance();
    WorkoutSoundPlayer_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static WorkoutSoundPlayer_Factory create(Provider<Context> contextProvider) {
    return new WorkoutSoundPlayer_Factory(contextProvider);
  }

  public static WorkoutSoundPlayer newInstance() {
    return new WorkoutSoundPlayer();
  }
}
