/*
 * Sets the filter field of a trainings filter presenter that already exists, taking the value from
 * a provider held since construction.
 */
package com.lorralor.new_android.presentation.trainings_filter;

import com.lorralor.new_android.filter.TrainingsFilter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingsFilterPresenter_MembersInjector implements MembersInjector<TrainingsFilterPresenter> {
  private final Provider<TrainingsFilter> filterProvider;

  public TrainingsFilterPresenter_MembersInjector(Provider<TrainingsFilter> filterProvider) {
    this.filterProvider = filterProvider;
  }

  public static MembersInjector<TrainingsFilterPresenter> create(
      Provider<TrainingsFilter> filterProvider) {
    return new TrainingsFilterPresenter_MembersInjector(filterProvider);
  }

  @Override
  public void injectMembers(TrainingsFilterPresenter instance) {
    injectFilter(instance, filterProvider.get());
  }

  public static void injectFilter(TrainingsFilterPresenter instance, TrainingsFilter filter) {
    // Plain field write with no null check: whatever the provider yields is stored, and a later
    // call replaces it.
    instance.filter = filter;
  }
}
