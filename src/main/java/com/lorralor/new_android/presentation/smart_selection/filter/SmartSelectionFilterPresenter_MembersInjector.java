/*
 * Fills the filter field of a SmartSelectionFilterPresenter through Dagger's MembersInjector
 * interface. The injector keeps the SmartSelectionFilter provider it was built with. Each
 * injectMembers call asks that provider for a value and passes it to the static injectFilter. That
 * static method can also be called on its own with a filter already in hand.
 */
package com.lorralor.new_android.presentation.smart_selection.filter;

import com.lorralor.new_android.filter.SmartSelectionFilter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartSelectionFilterPresenter_MembersInjector
        implements MembersInjector<SmartSelectionFilterPresenter> {
    private final Provider<SmartSelectionFilter> filterProvider;

    public SmartSelectionFilterPresenter_MembersInjector(Provider<SmartSelectionFilter> filterProvider) {
        this.filterProvider = filterProvider;
    }

    public static MembersInjector<SmartSelectionFilterPresenter> create(Provider<SmartSelectionFilter> filterProvider) {
        return new SmartSelectionFilterPresenter_MembersInjector(filterProvider);
    }

    /**
     * Injects fields into the given instance.
     */
    @Override
    public void injectMembers(SmartSelectionFilterPresenter instance) {
        // One get() call is made per injection, so each injectMembers call asks the provider
        // afresh.
        injectFilter(instance, filterProvider.get());
    }

    public static void injectFilter(SmartSelectionFilterPresenter instance, SmartSelectionFilter filter) {
        // The assignment is a plain field write that replaces any earlier value, with no check for
        // null.
        instance.filter = filter;
    }
}
