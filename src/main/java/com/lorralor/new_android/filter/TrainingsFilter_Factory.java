/*
 * Builds a new TrainingsFilter on every get() or newInstance() call, while create() always hands
 * back the one shared factory held in InstanceHolder.
 */
package com.lorralor.new_android.filter;

import dagger.internal.Factory;

public final class TrainingsFilter_Factory implements Factory<TrainingsFilter> {
  @Override
  public TrainingsFilter get() {
    return newInstance();
  }

  public static TrainingsFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrainingsFilter newInstance() {
    return new TrainingsFilter();
  }

  private static final class InstanceHolder {
    private static final TrainingsFilter_Factory INSTANCE = new TrainingsFilter_Factory();
  }
}
