/*
 * Runs the premium subscription screen's purchase flow for a Moxy-style presenter whose view is a
 * BasePremiumView. When the view first attaches, it loads the subscription products from the
 * billing manager, keeps them, and passes each price to overridable hooks. A purchase looks up a
 * kept product by id, then reports the purchase to the backend and reloads and saves the profile.
 * A success dialog and analytics end the flow. Subclasses supply the billing manager and the
 * content, and each failure step has its own retry or dialog path.
 */
package com.lorralor.new_android.presentation.premium.base

import android.app.Activity

import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.lorralor.new_android.App
import com.lorralor.new_android.billing.BillingManager
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.PremiumContent
import com.lorralor.new_android.model.dto.premium.GooglePlaySubscriptionInfo
import com.lorralor.new_android.model.dto.premium.SkuDetailsOriginal
import com.lorralor.new_android.presentation.base.BasePresenter
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.repos.saveProfile
import com.lorralor.new_android.utils.currentTimeInMillis
import com.lorralor.new_android.utils.parseCurrencySymbolFromGooglePlayPrice
import com.lorralor.new_android.utils.ProfileUtils
import com.lorralor.new_android.utils.PurchaseUtils

import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Subclasses must provide billingManager and getContent(); the constructor calls getContent(), so
 * the value must be available before subclass fields are initialised.
 */
abstract class BasePremiumPresenter<V : BasePremiumView> : BasePresenter<V>() {

    protected abstract val billingManager: BillingManager
    protected abstract fun getContent(): PremiumContent

    /**
     * Filled only by successSkusDetailsLoading; buySubscription can find a product only after that
     * load has succeeded.
     */
    private val skusDetails = mutableListOf<SkuDetails>()
    /**
     * Counts repeated backend confirmation attempts and is shared across purchases; it is reset to
     * 0 only after the attempts run out.
     */
    private var confirmPurchaseRepeatTimes = 0

    init {
        // Runs at construction, before any view is attached; the viewState commands below are
        // queued and applied when the view attaches.
        preferences.lastLaunchTimePremiumScreen = System.currentTimeMillis()
        viewState.setupTitle()
        // The female flag is false when no self profile is stored or it has a different gender.
        viewState.setupContent(getContent(), realm.getSelfProfile()?.gender == Gender.FEMALE)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Products load once per first attach, so buying is a silent no-op until the load
        // succeeds.
        loadSkusDetails()
    }

    fun onPrivacyPolicyClick() = viewState.openUrl("http://vendor.example/privacypolicy")
    fun onTermsOfUseClick() = viewState.openUrl("http://vendor.example/termsofuse")
    /**
     * Open so subclasses can change the click behaviour; by default it buys the monthly product.
     */
    open fun onMonthlySubscriptionClick(activity: BasePremiumActivity) = makeMonthlySubscription(activity)
    open fun onYearlySubscriptionClick(activity: BasePremiumActivity) = makeYearlySubscription(activity)

    fun makeMonthlySubscription(activity: BasePremiumActivity) {
        App.analytics.logButtonClick("buy_month_premium clicked")
        buySubscription(activity, "premium_sub_monthly", "MONTH")
    }

    fun makeYearlySubscription(activity: BasePremiumActivity) {
        App.analytics.logButtonClick("buy_year_premium clicked")
        buySubscription(activity, "premium_sub_yearly", "YEAR")
    }

    /**
     * The type string ("MONTH" or "YEAR" from the callers here) is not used for the purchase
     * itself; it is only passed on to the backend confirmation.
     */
    protected fun buySubscription(
        activity: Activity,
        productId: String,
        type: String
    ) {
        val skuDetails = skusDetails.firstOrNull { it.sku == productId }
        if (skuDetails != null) {
            // The lambda receives the billing result as subscription info and starts the backend
            // confirmation with the same product and type.
            billingManager.buyPremium(activity, skuDetails) {
                confirmSuccessPurchasedPremium(skuDetails, it, type)
            }
        } else {
            // An unknown id, or a tap before the products have loaded, only logs and shows nothing
            // to the user.
            Timber.d("Product with id=$productId not found")
        }
    }

    private fun loadSkusDetails() {
        billingManager.getSubscriptionsSkusDetails()
            .subscribeBy(
                onSuccess = { successSkusDetailsLoading(it) },
                onError = { handleError(it) }
            )
    }

    private fun successSkusDetailsLoading(skusDetail: List<SkuDetails>) {
        // The whole list is kept for later lookups by id before any of it is parsed for display.
        skusDetails.addAll(skusDetail)

        skusDetail.forEach {
            val skuDetailsOriginal = Gson().fromJson(
                it.originalJson, SkuDetailsOriginal::class.java
            )

            // Prices come in micros (millionths of the currency unit)
            val priceAmount = skuDetailsOriginal.price_amount_micros / 1e6
            // Missing currency fields become empty strings, so the hooks always receive non-null
            // values.
            val priceCurrencyCode = skuDetailsOriginal.price_currency_code ?: ""
            val priceCurrencySymbol = skuDetailsOriginal.price?.parseCurrencySymbolFromGooglePlayPrice() ?: ""

            // An entry with no productId is skipped; ids other than these three are parsed but
            // reach no hook. Example: price_amount_micros 4990000 becomes 4.99.
            when (skuDetailsOriginal.productId ?: return@forEach) {

                "premium_sub_yearly" -> {
                    onYearlySubscriptionInfoLoaded(priceAmount, priceCurrencyCode, priceCurrencySymbol)
                }
                "premium_sub_monthly" -> {
                    onMonthlySubscriptionInfoLoaded(priceAmount, priceCurrencyCode, priceCurrencySymbol)
                }
                "premium_sub_three_monthly" -> {
                    onThreeMonthlySubscriptionInfoLoaded(priceAmount, priceCurrencyCode, priceCurrencySymbol)
                }
            }
        }
        Timber.d(skusDetail.joinToString { it.originalJson })
        Timber.d(skusDetail.joinToString { it.description })
    }

    /**
     * Empty default hook; subclasses override it to show the price, for example through
     * setupMonthlySubscription.
     */
    protected open fun onMonthlySubscriptionInfoLoaded(
        pricePerMonth: Double,
        currencyCode: String,
        currencySymbol: String
    ) {

    }

    protected open fun onYearlySubscriptionInfoLoaded(
        pricePerYear: Double,
        currencyCode: String,
        currencySymbol: String
    ) {

    }

    protected open fun onThreeMonthlySubscriptionInfoLoaded(
        pricePerThreeMonth: Double,
        currencyCode: String,
        currencySymbol: String
    ) {

    }

    /**
     * Reports the purchase to the backend as status "PURCHASE" and shows progress until the
     * profile reload ends or the attempts are exhausted.
     */
    internal fun confirmSuccessPurchasedPremium(
        skuDetails: SkuDetails,
        subscriptionInfo: GooglePlaySubscriptionInfo,
        type: String
    ) {
        viewState.showProgress()

        PurchaseUtils.updatePremium(
            userId = getUserId(),
            status = "PURCHASE",
            type = type,
            googlePlaySubscriptionInfo = subscriptionInfo,
            onSuccess = { loadProfile(skuDetails, subscriptionInfo) },
            onError = {
                viewState.hideProgress()
                if (confirmPurchaseRepeatTimes < 3) {
                    // Repeats while the counter is below 3; the counter is increased after the
                    // repeat has been started.
                    confirmSuccessPurchasedPremium(skuDetails, subscriptionInfo, type)
                    confirmPurchaseRepeatTimes++
                } else {
                    // Reset so that a later purchase gets its full set of repeats; the dialog's
                    // action opens the more screen.
                    confirmPurchaseRepeatTimes = 0
                    viewState.showErrorUpdatePremiumDialog(viewState::openMoreScreen)
                }
            }
        )
    }

    private fun loadProfile(
        skuDetails: SkuDetails,
        subscriptionInfo: GooglePlaySubscriptionInfo
    ) {
        // The stored profile is replaced with the fresh server copy before success is shown, so it
        // reflects the new premium status.
        ProfileUtils.loadProfile(
            userId = getUserId(),
            onSuccess = {
                realm.saveProfile(it)
                handleSuccessPurchasedPremium(skuDetails, subscriptionInfo)
            },
            onError = { handleErrorLoadingProfile(skuDetails, subscriptionInfo) }
        )
    }

    private fun handleErrorLoadingProfile(
        skuDetails: SkuDetails,
        subscriptionInfo: GooglePlaySubscriptionInfo
    ) {
        viewState.hideProgress()
        // The retry has no limit: each failure shows the dialog again, and tapping repeat restarts
        // the loading with progress.
        viewState.showErrorLoadingProfileDialog {
            viewState.showProgress()
            loadProfile(skuDetails, subscriptionInfo)
        }
    }

    private fun handleSuccessPurchasedPremium(
        skuDetails: SkuDetails,
        subscriptionInfo: GooglePlaySubscriptionInfo
    ) {
        viewState.hideProgress()
        viewState.showSuccessPurchasedPremiumDialog(viewState::goBackWithResultOk)
        // Price comes from the product's micros, for example 2990000 / 1e6 = 2.99, and the ids
        // come from the purchase result.
        App.analytics.logSubscription(
            subscriptionInfo.productId,
            skuDetails.priceAmountMicros / 1e6,
            subscriptionInfo.orderId
        )

        logTimeFirstPurchaseDays()
    }

    private fun logTimeFirstPurchaseDays() {
        // toDays truncates, so 36 hours since first launch is logged as 1 day.
        val elapsedTimeSinceFirstLaunchApp = currentTimeInMillis() - preferences.firstLaunchAppTime
        val daysFromFirstLaunchApp = TimeUnit.MILLISECONDS.toDays(elapsedTimeSinceFirstLaunchApp)
        App.analytics.logTimeFirstPurchaseDays(daysFromFirstLaunchApp)
    }
}
