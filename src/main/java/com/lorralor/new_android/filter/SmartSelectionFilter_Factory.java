/*
 * Creates SmartSelectionFilter objects with their no-argument constructor. The factory itself is
 * one shared object, but each get() or newInstance() call builds a new filter.
 */
package com.lorralor.new_android.filter;

import dagger.internal.Factory;

public final class SmartSelectionFilter_Factory implements Factory<SmartSelectionFilter> {
  @Override
  public SmartSelectionFilter get() {
    return newInstance();
  }

  public static SmartSelectionFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SmartSelectionFilter newInstance() {
    return new SmartSelectionFilter();
  }

  private static final class InstanceHolder {
    private static final SmartSelectionFilter_Factory INSTANCE = new SmartSelectionFilter_Factory();
  }
}
