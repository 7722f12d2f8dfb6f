/*
 * Sets the context field of a workout sound player; the factory in this package calls
 * injectContext directly after constructing the player.
 */
package com.lorralor.new_android.presentation.workout.workout_utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutSoundPlayer_MembersInjector implements MembersInjector<WorkoutSoundPlayer> {
  private final Provider<Context> contextProvider;

  public WorkoutSoundPlayer_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<WorkoutSoundPlayer> create(Provider<Context> contextProvider) {
    return new WorkoutSoundPlayer_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(WorkoutSoundPlayer instance) {
    // Each call reads the provider again and overwrites the field, so repeated injection stores
    // whatever context the provider yields that time.
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(WorkoutSoundPlayer instance, Context context) {
    instance.context = context;
  }
}
