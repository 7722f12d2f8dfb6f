package com.lorralor.new_android.presentation.sign_up

import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.AuthManager
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.ProfileUtils
import com.lorralor.new_android.utils.clearUserDataFromDB
import com.lorralor.new_android.utils.getMeasureSystem
import com.lorralor.new_android.utils.withString
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

/**
 * Signs the user in through AuthManager (the view owns it, as it needs the activity). A new
 * account goes on to the profile editor; a known one has its profile loaded from the server.
 *
 * @param isLoginAnonymous the current anonymous user is to be joined to the chosen account
 * @param isSignUpForPurchaseTraining the caller waits for the result to go on with a purchase
 */
@InjectViewState
class SignUpPresenter(
    val isLoginAnonymous: Boolean,
    private val isSignUpForPurchaseTraining: Boolean
) : BasePresenter<SignUpView>(), AuthManager.AuthCallback {

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    /**
     * Injection runs in init, so authorSubscriptionManager is set before any auth callback
     * arrives.
     */
    init {
        App.appComponent.inject(this)
    }

    fun onVkClick() {
        App.analytics.logButtonClick("sign up", Bundle().withString("type", "VK"))
        viewState.loginViaVk()
    }

    fun onFacebookClick() {
        App.analytics.logButtonClick("sign up", Bundle().withString("type", "Facebook"))
        viewState.loginViaFacebook()
    }

    fun onGoogleClick() {
        App.analytics.logButtonClick("sign up", Bundle().withString("type", "Google"))
        viewState.loginViaGoogle()
    }

    /**
     * userInfo may be null and is passed on as is to the profile editor.
     */
    override fun onAuthSuccess(userInfo: BaseUserInfo?, isNewUser: Boolean) {
        Timber.d("onAuthSuccess isNewUser=$isNewUser")
        if (isNewUser) {
            // An anonymous user joined to the account keeps its uid and its stored profile.
            val selfProfile = realm.getSelfProfile()
            if (selfProfile != null && selfProfile.id == getUserId()) {
                realm.executeTransaction { selfProfile.isAnonymous = false }
            } else {
                realm.saveProfile(ProfileRealm().apply {
                    id = getUserId()
                    // With no current Firebase user, the profile is stored as not anonymous.
                    isAnonymous = FirebaseAuth.getInstance().currentUser?.isAnonymous ?: false
                    // Units are taken from the device's default locale.
                    setUnits(getMeasureSystem(Locale.getDefault()))
                    // The onboarding flag is carried over from preferences, which this path does
                    // not clear.
                    isOnboardingPassed = preferences.isOnboardingPassed
                })
            }
            viewState.openEditProfileScreen(userInfo, isSignUpForPurchaseTraining)
        } else {
            // Another account is signed in: the previous user's local data goes first, as on a VK
            // login (AuthManager.finishLoginViaVK).
            App.instance.unsubscribeBinders()
            realm.clearUserDataFromDB()
            // Wiping comes before loading, so the loaded profile is saved into an empty store and
            // the clear cannot remove it.
            preferences.clear()
            viewState.showProgress()
            ProfileUtils.loadProfile(getUserId(), { profile ->
                viewState.hideProgress()
                realm.saveProfile(profile)
                // The binders (detached while a previous user's data was wiped) and the author
                // subscriptions load the data of the account that is now signed in.
                App.instance.subscribeBinders()
                App.instance.setupFirestoreBinders()
                authorSubscriptionManager.restoreAndLoadNewSubscriptions()
                openNextScreen()
            }, {
                viewState.hideProgress()
                handleError(it)
            })
        }
    }

    /**
     * Errors and cancellation are only logged, and the screen stays open with its buttons.
     */
    override fun onAuthError(e: Throwable) {
        Timber.e(e, "onAuthError")
    }

    override fun onAuthCanceled() {
        Timber.d("onAuthCanceled")
    }

    /**
     * After a purchase-triggered sign-in, the caller gets the result instead of the main screen.
     */
    private fun openNextScreen() {
        if (isSignUpForPurchaseTraining) {
            viewState.closeWithSuccess()
        } else {
            viewState.openMainScreen()
        }
    }
}
