/*
 * Fills the filter field of a SmartSelectionTrainingsPresenter through Dagger's MembersInjector
 * interface. The SmartSelectionFilter provider is fixed when the injector is built through the
 * constructor or create. Each injectMembers call takes one value from it and hands that value to
 * the static injectFilter.
 */
package com.lorralor.new_android.presentation.smart_selection;

import com.lorralor.new_android.filter.SmartSelectionFilter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartSelectionTrainingsPresenter_MembersInjector
        implements MembersInjector<SmartSelectionTrainingsPresenter> {
    private final Provider<SmartSelectionFilter> filterProvider;

    public SmartSelectionTrainingsPresenter_MembersInjector(Provider<SmartSelectionFilter> filterProvider) {
        this.filterProvider = filterProvider;
    }

    public static MembersInjector<SmartSelectionTrainingsPresenter> create(Provider<SmartSelectionFilter> filterProvider) {
        return new SmartSelectionTrainingsPresenter_MembersInjector(filterProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(SmartSelectionTrainingsPresenter instance) {
        // The provider is asked again on every call, so the presenter gets whatever it yields at
        // that moment; a null instance fails with a NullPointerException at the field write.
        injectFilter(instance, filterProvider.get());
    }

    public static void injectFilter(SmartSelectionTrainingsPresenter instance, SmartSelectionFilter filter) {
        // The field is written directly, so it must be visible from this package, and the value is
        // stored without any null check.
        instance.filter = filter;
    }
}
