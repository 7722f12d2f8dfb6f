/*
 * Gives a SignUpPresenter its AuthorSubscriptionManager. The constructor or create keeps one
 * Provider, and injectMembers reads it once per call and assigns the result to the presenter's
 * field through the static setter.
 */
package com.lorralor.new_android.presentation.sign_up;

import com.lorralor.new_android.utils.AuthorSubscriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {

    private final Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider;


    public SignUpPresenter_MembersInjector(Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        this.authorSubscriptionManagerProvider = authorSubscriptionManagerProvider;
    }

    public static MembersInjector<SignUpPresenter> create(
            Provider<AuthorSubscriptionManager> authorSubscriptionManagerProvider) {
        return new SignUpPresenter_MembersInjector(
                authorSubscriptionManagerProvider);
    }

    @Override
    public void injectMembers(SignUpPresenter instance) {
        injectAuthorSubscriptionManager(instance, authorSubscriptionManagerProvider.get());
    }

    /**
     * Assigns whatever is passed, null included, and replaces any manager the presenter held
     * before; the field must be visible to this package for the assignment to compile.
     */
    public static void injectAuthorSubscriptionManager(
            SignUpPresenter instance, AuthorSubscriptionManager authorSubscriptionManager) {
        instance.authorSubscriptionManager = authorSubscriptionManager;
    }


}
