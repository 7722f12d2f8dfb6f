/*
 * Sets the filter field of an existing AuthorsFilterPresenter from an AuthorFilter Provider kept
 * by the injector. injectMembers takes one value per call and passes it to the static
 * injectFilter.
 */
package com.lorralor.new_android.presentation.authors_filter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorsFilterPresenter_MembersInjector implements MembersInjector<AuthorsFilterPresenter> {
    private final Provider<AuthorFilter> filterProvider;

    public AuthorsFilterPresenter_MembersInjector(Provider<AuthorFilter> filterProvider) {
        this.filterProvider = filterProvider;
    }

    public static MembersInjector<AuthorsFilterPresenter> create(Provider<AuthorFilter> filterProvider) {
        return new AuthorsFilterPresenter_MembersInjector(filterProvider);
    }

    @Override
    public void injectMembers(AuthorsFilterPresenter instance) {
        // The constructor does not check for null, so a null Provider fails only here, with a
        // NullPointerException.
        injectFilter(instance, filterProvider.get());
    }

    public static void injectFilter(AuthorsFilterPresenter instance, AuthorFilter filter) {
        instance.filter = filter;
    }
}
