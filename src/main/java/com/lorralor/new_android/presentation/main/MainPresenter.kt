package com.lorralor.new_android.presentation.main

import android.content.ComponentName
import com.arellomobile.mvp.InjectViewState
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.AuthorSubscriptionManager
import com.lorralor.new_android.utils.ProfileUtils
import com.lorralor.new_android.utils.PurchaseUtils
import com.lorralor.new_android.utils.isToday
import com.lorralor.new_android.workout_remind.WorkoutRemindCoordinator
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import javax.inject.Inject
import timber.log.Timber

/**
 * Presenter of the main screen: switches the five tabs, greets the user once a day, counts the
 * days the app is used and keeps the premium status in line with the Google Play subscription.
 */
@InjectViewState
class MainPresenter(private val showingWelcomeMessage: Boolean) : BasePresenter<MainView>() {

    companion object {
        /**
         * The settings screen where the user keeps an app running in the background on devices
         * that stop background apps; the view opens it only where it exists.
         */
        private val DEVICE_PROTECTION_COMPONENT = ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity"
        )

        /**
         * These exact strings are stored and logged, so changing one makes the next onResume log
         * once more.
         */
        private const val PREMIUM_STATUS_PREMIUM = "premium"
        private const val PREMIUM_STATUS_FREE = "free"
    }

    @Inject
    lateinit var workoutRemindCoordinator: WorkoutRemindCoordinator

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var authorSubscriptionManager: AuthorSubscriptionManager

    /**
     * Held so that onDestroy can stop a billing wait that has not finished.
     */
    private var premiumSubscriptionDisposable: Disposable? = null

    init {
        // Injection must come first because the next line reads a lateinit field, which throws if
        // it is not yet set.
        App.appComponent.inject(this)

        authorSubscriptionManager.restoreAndLoadNewSubscriptions()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showHomeScreen()

        // The date is saved right after the message is shown, so it appears at most once per
        // calendar day.
        if (showingWelcomeMessage && !preferences.lastTimeShowedWelcomeMessage.isToday()) {
            viewState.setupWelcomeMessage(getWelcomeMessage())
            preferences.lastTimeShowedWelcomeMessage = Calendar.getInstance()
        }

        // The flag is set as soon as the dialog is requested, so the request happens once while
        // preferences keep the flag, even where the view shows nothing.
        if (!preferences.isDeviceProtectedAlertShowed) {
            viewState.showDeviceProtectionDialog(DEVICE_PROTECTION_COMPONENT)
            preferences.isDeviceProtectedAlertShowed = true
        }

        syncPremiumSubscription()
    }

    fun onStart() {
        // A day counts as active once, on the first start of the main screen that day.
        val lastLaunchAppTime = Calendar.getInstance().apply { timeInMillis = preferences.lastLaunchAppTime }
        // For example, a last start yesterday at 23:00 and a start today at 08:00 adds one day,
        // and another start at 12:00 adds none.
        if (!lastLaunchAppTime.isToday()) {
            preferences.quantityActiveDays = preferences.quantityActiveDays + 1
        }
        preferences.lastLaunchAppTime = System.currentTimeMillis()
    }

    fun onResume() {
        val premiumStatus = if (isPremiumUser()) PREMIUM_STATUS_PREMIUM else PREMIUM_STATUS_FREE
        // Logs only when the status differs from the last one logged, so repeated resumes with the
        // same status log nothing.
        if (premiumStatus != preferences.lastPremiumStatus) {
            App.analytics.logPremiumStatus(premiumStatus)
            preferences.lastPremiumStatus = premiumStatus
        }
    }

    fun onFeedScreenSelected() = viewState.showFeedScreen()

    fun onHomeScreenSelected() = viewState.showHomeScreen()

    fun onWorkoutsScreenSelected() = viewState.showWorkoutsScreen()

    fun onStatisticScreenSelected() = viewState.showStatisticScreen()

    fun onProfileScreenSelected() = viewState.showProfileScreen()

    private fun getWelcomeMessage(): String {
        val name = realm.getSelfProfile()?.name.orEmpty()
        // With no stored profile the name is empty, so the message without a name is used.
        return if (name.isBlank())
            applicationContext.getString(R.string.main_welcome_message_without_name)
        else
            applicationContext.getString(R.string.main_welcome_message, name)
    }

    /**
     * Once Google Play billing is connected, the server is told of an active Google Play
     * subscription the profile does not show, or of a Google Play subscription that is no longer
     * active; the profile is then reloaded from the server.
     */
    private fun syncPremiumSubscription() {
        // firstElement takes only the first CONNECTED status, so later reconnects do not sync
        // again for this presenter.
        premiumSubscriptionDisposable = billingManager.clientConnectionObservable
            .filter { it == BillingManager.Companion.ConnectionStatus.CONNECTED }
            .firstElement()
            .flatMapSingleElement { billingManager.getUserPremiumSubscriptionDetails() }
            .subscribeBy(
                onSuccess = { subscriptionInfo ->
                    if (!isPremiumUser()) {
                        // Runs only when the profile is not premium yet, so an already premium
                        // profile is not reported again.
                        PurchaseUtils.updatePremium(
                            userId = getUserId(),
                            status = PurchaseUtils.PREMIUM_PURCHASE,
                            googlePlaySubscriptionInfo = subscriptionInfo,
                            onSuccess = { reloadProfile() }
                        )
                    }
                },
                onError = {
                    Timber.d(it)
                    val premiumStatus = realm.getSelfProfile()?.premiumStatus
                    if (isPremiumUser() && premiumStatus?.googlePlaySubscriptionInfo != null) {
                        // Any error counts as no active subscription, and only premium that
                        // carries Google Play info is cancelled.
                        PurchaseUtils.updatePremium(
                            userId = getUserId(),
                            status = PurchaseUtils.PREMIUM_CANCEL,
                            onSuccess = { reloadProfile() }
                        )
                    }
                }
            )
    }

    private fun reloadProfile() {
        // Errors are only logged, and the stored profile stays as it was.
        ProfileUtils.loadProfile(
            userId = getUserId(),
            onSuccess = { realm.saveProfile(it) },
            onError = { Timber.e(it) }
        )
    }

    override fun onDestroy() {
        // Disposing stops the billing wait, but an updatePremium call already made is not tied to
        // this disposable.
        premiumSubscriptionDisposable?.dispose()
        super.onDestroy()
    }
}
