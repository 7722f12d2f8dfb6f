/*
 * Holds the "more" screen's logic. On creation it injects dependencies, logs the screen view and
 * pushes the initial view state: the Intercom row is shown only for a premium self profile, and
 * the user id is set. Click handlers log analytics events where needed and forward to the view's
 * URL, email or Intercom commands. Social buttons are delegated to SocialNetworkHelper.
 */
package com.lorralor.new_android.presentation.other

import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.social_network.SocialNetworkHelper
import com.lorralor.new_android.utils.saveToClipBoard

import javax.inject.Inject

@InjectViewState
class OtherPresenter : BasePresenter<OtherView>() {

    @Inject lateinit var socialNetworkHelper: SocialNetworkHelper

    init {
        // Injection fills socialNetworkHelper, which is lateinit and would throw if a social click
        // arrived before it was set.
        App.appComponent.inject(this)

        App.analytics.logScreen("MORE_SCREEN")

        // A missing self profile counts as non-premium, so the Intercom row is hidden.
        viewState.setVisibilityIntercomBtn(getSelfProfile(realm)?.isPremiumUser() ?: false)
        viewState.setupUserId(getUserId())
    }

    fun onUserIdClick() {
        // Copies the same id that init showed in the view, then confirms with a short toast.
        applicationContext.saveToClipBoard(getUserId())
        viewState.toastShort(R.string.msg_your_user_id_copied)
    }

    fun onPrivacyPolicyClick() {
        App.analytics.logButtonClick("CLICK_PRIVACY_POLICY")

        viewState.openUrl("http://fitly.example/privacypolicy")
    }

    fun onTermsOfUseClick() {
        App.analytics.logButtonClick("CLICK_TERMS_OF_USE")

        viewState.openUrl("http://fitly.example/termsofuse")
    }

    fun onDevelopersAndGreetingsClick() {
        App.analytics.logButtonClick("CLICK_GREETINGS")

        viewState.openUrl("http://fitly.example/greetings")
    }

    fun onInstagramClick() {
        socialNetworkHelper.onInstagramClick()
    }

    fun onVkClick() {
        socialNetworkHelper.onVkClick()
    }

    fun onTelegramClick() {
        socialNetworkHelper.onTelegramClick()
    }

    fun onFbClick() {
        socialNetworkHelper.onFbClick()
    }

    fun onOfficialSiteClick() {
        App.analytics.logButtonClick("CLICK_WEB_SITE")

        viewState.openUrl("http://fitly.example")
    }

    fun onEmailClick() {
        // Open email client
        viewState.openEmailClient("hi@fitly.example")
    }

    fun onIntercomClick() {
        viewState.openIntercomChat()
    }
}
