/*
 * Supplies AuthorFilter objects through Dagger's Factory interface: one factory object is shared,
 * but each get call builds a new filter.
 */
package com.lorralor.new_android.presentation.authors_filter;

import dagger.internal.Factory;

public final class AuthorFilter_Factory implements Factory<AuthorFilter> {
    @Override
    public AuthorFilter get() {
        return newInstance();
    }

    public static AuthorFilter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AuthorFilter newInstance() {
        return new AuthorFilter();
    }

    /**
     * The nested holder class loads only when create first reads INSTANCE, so the shared factory
     * is built lazily and only once.
     */
    private static final class InstanceHolder {
        private static final AuthorFilter_Factory INSTANCE = new AuthorFilter_Factory();
    }
}
