/*
 * Supplies an OtherPresenter with its SocialNetworkHelper. create stores the Provider, and
 * injectMembers pulls one value from it per call and assigns that value straight to the
 * presenter's field.
 */
package com.lorralor.new_android.presentation.other;

import com.lorralor.new_android.social_network.SocialNetworkHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherPresenter_MembersInjector implements MembersInjector<OtherPresenter> {

    private final Provider<SocialNetworkHelper> socialNetworkHelperProvider;

    public OtherPresenter_MembersInjector(Provider<SocialNetworkHelper> socialNetworkHelperProvider) {
        this.socialNetworkHelperProvider = socialNetworkHelperProvider;
    }

    public static MembersInjector<OtherPresenter> create(Provider<SocialNetworkHelper> socialNetworkHelperProvider) {
        return new OtherPresenter_MembersInjector(
                socialNetworkHelperProvider);
    }

    @Override
    public void injectMembers(OtherPresenter instance) {
        injectSocialNetworkHelper(instance, socialNetworkHelperProvider.get());
    }

    /**
     * Can be used on its own to set the helper without a provider; the target field must be
     * reachable from this package, so it cannot be private.
     */
    public static void injectSocialNetworkHelper(
            OtherPresenter instance, SocialNetworkHelper socialNetworkHelper) {
        instance.socialNetworkHelper = socialNetworkHelper;
    }


}
