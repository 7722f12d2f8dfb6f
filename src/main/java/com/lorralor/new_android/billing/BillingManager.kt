/*
 * Wraps the Google Play Billing client as one shared object. It connects as soon as it is
 * constructed, publishes the connection state through a BehaviorSubject, and caches subscription
 * and in-app sku details once setup succeeds. buyPremium and buyTraining each store a pending sku
 * id and callback, then launch the Play purchase flow. Play reports the outcome to
 * onPurchasesUpdated, which acknowledges the purchase if needed and then routes it by its first
 * sku to the matching pending handler. In-app products are consumed before their callback runs,
 * while subscriptions are not. Only one pending premium and one pending product purchase are
 * tracked, because each buy call overwrites the stored id and callback.
 */
package com.lorralor.new_android.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.lorralor.new_android.model.base.Price
import com.lorralor.new_android.model.dto.GooglePlayPurchaseInfo
import com.lorralor.new_android.model.dto.premium.GooglePlaySubscriptionInfo
import com.lorralor.new_android.model.dto.premium.SkuDetailsOriginal
import com.lorralor.new_android.utils.formatAmount
import com.lorralor.new_android.utils.parseCurrencySymbolFromGooglePlayPrice
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The instance registers itself as the purchases listener in initBillingClient, so every purchase
 * update for this client reaches onPurchasesUpdated below.
 */
@Singleton
class BillingManager @Inject constructor(
    private val context: Context,
) : PurchasesUpdatedListener {

    /**
     * Assigned from init, so it is set before any public method can run.
     */
    private lateinit var billingClient: BillingClient

    private val gson: Gson by lazy { Gson() }
    /**
     * The pending premium callback and its sku are set by buyPremium and cleared once the callback
     * has run.
     */
    private var onSuccessPurchasePremium: ((GooglePlaySubscriptionInfo) -> Unit)? = null
    private var purchasePremiumId: String? = null

    /**
     * The pending product callback and its sku are cleared only after consumption succeeds.
     */
    private var onSuccessPurchaseProduct: ((GooglePlayPurchaseInfo) -> Unit)? = null
    private var purchaseProductId: String? = null

    private var clientConnectionDisposable: Disposable? = null
    /**
     * A new subject is created on each startConnection call, so a subscriber holding an earlier
     * subject gets no updates after a reconnect.
     */
    lateinit var clientConnectionObservable: BehaviorSubject<ConnectionStatus>

    /**
     * Set only by a successful, non-empty query, so until then buyTraining and getPriceByProductId
     * find no sku.
     */
    var subscriptionSkusDetails = listOf<SkuDetails>()
        private set
    var trainingsSkusDetails = listOf<SkuDetails>()
        private set

    init {
        initBillingClient()
        // This replaces the app-wide RxJava error handler, so errors RxJava cannot deliver, such
        // as an emitter firing after disposal, are logged instead of being rethrown.
        RxJavaPlugins.setErrorHandler {
            Timber.e(it)
        }
    }

    private fun initBillingClient() {
        Timber.d("initBillingClient")
        billingClient =
            BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        startConnection()
    }

    /**
     * Connecting Billing Client to Google Play
     */
    private fun startConnection() {
        // Each connection attempt starts a fresh subject with CONNECTING as its latest value.
        clientConnectionObservable = BehaviorSubject.create()

        clientConnectionObservable.onNext(ConnectionStatus.CONNECTING)

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Timber.d("onBillingServiceDisconnected")
                // The old subject ends at CONNECTING and never changes again. startConnection then
                // builds a new subject and retries immediately, with no delay or retry limit.
                clientConnectionObservable.onNext(ConnectionStatus.DISCONNECTED)
                clientConnectionObservable.onNext(ConnectionStatus.CONNECTING)
                startConnection()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On a non-OK setup result nothing more is emitted, so the subject stays at
                // CONNECTING and this path does not retry.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    clientConnectionObservable.onNext(ConnectionStatus.CONNECTED)

                    // Sku caches are filled only after a connection succeeds, and again after each
                    // reconnect.
                    loadSkusDetails()
                }

                Timber.d("onBillingSetupFinished responseCode=${billingResult.responseCode}   msg=${billingResult.debugMessage}")
            }
        })

        // Subscribes without handlers, so an onError on the subject would go to the RxJava error
        // handler set in init.
        clientConnectionDisposable = clientConnectionObservable.subscribe()
    }

    /**
     * Play calls this with the result of launchBillingFlow. The response code is only logged, and
     * a null list ends processing.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Timber.d("onPurchasesUpdated responseCode=${billingResult.responseCode}   msg=${billingResult.debugMessage}  purchasesSize=${purchases?.size}")

        if (purchases == null)
            return

        purchases.forEach { purchase ->
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                Timber.d("onPurchasesUpdated: purchase not completed, state=${purchase.purchaseState}")
                return@forEach
            }

            // An already-acknowledged purchase is routed directly. Otherwise it is routed only
            // after acknowledgment returns OK, so a failed acknowledgment leaves the purchase with
            // only a log line.
            if (purchase.isAcknowledged) {
                handlePurchases(purchase)
            } else {
                Timber.d("onPurchasesUpdated: acknowledgePurchase")

                // Acknowledge the purchase first, then handle it
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    object : AcknowledgePurchaseResponseListener {
                        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                            Timber.d("onPurchasesUpdated: acknowledgePurchase -> responseCode=${billingResult.responseCode}   msg=${billingResult.debugMessage}")
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                handlePurchases(purchase)
                            }
                        }
                    })
            }
        }
    }

    /**
     * Passes the purchase to the handler of the pending premium or product purchase with the same sku.
     */
    internal fun handlePurchases(purchase: Purchase) {
        // Premium is checked before product. A first sku that matches neither pending id is
        // ignored.
        when (purchase.skus.firstOrNull()) {
            purchasePremiumId -> {
                tryToHandleSuccessPurchasePremium(purchase)
            }
            purchaseProductId -> {
                tryToHandleSuccessPurchaseProduct(purchase)
            }
        }
    }

    /**
     * Cold Single: each subscription runs a new SUBS query for SubscriptionProduct.allProductsIds.
     * OK with a non-empty list caches and emits it. OK with an empty list means none of the ids
     * matched. Any other code fails with the library's debug message.
     */
    fun getSubscriptionsSkusDetails(): Single<List<SkuDetails>> {
        Timber.d("loadSkusDetails")

        return Single.create { emitter ->
            val params = SkuDetailsParams.newBuilder()
                .apply {
                    setType(BillingClient.SkuType.SUBS)
                    setSkusList(SubscriptionProduct.allProductsIds)
                }
                .build()

            // The callback parameter named responseCode is the BillingResult, so its code is read
            // as responseCode.responseCode.
            billingClient.querySkuDetailsAsync(
                params
            ) { responseCode, skuDetailsList ->
                Timber.d("querySkuDetailsAsync responseCode=${responseCode.responseCode}   msg=${responseCode.debugMessage}")

                if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                    this.subscriptionSkusDetails = skuDetailsList
                    emitter.onSuccess(skuDetailsList)
                } else if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNullOrEmpty()) {
                    emitter.onError(
                        BillingException("Cannot load sku details. Please check product_id correctness")
                    )
                } else {
                    emitter.onError(BillingException(responseCode.debugMessage))
                }
            }
        }
    }

    /**
     * Same flow as getSubscriptionsSkusDetails, but it queries INAPP ids from
     * TrainingsProduct.allProducts and caches them in trainingsSkusDetails.
     */
    fun getTrainingsSkusDetails(): Single<List<SkuDetails>> {
        Timber.d("getProductsDetails")

        return Single.create { emitter ->
            val params = SkuDetailsParams.newBuilder()
                .apply {
                    setType(BillingClient.SkuType.INAPP)
                    setSkusList(TrainingsProduct.allProducts)
                }
                .build()

            billingClient.querySkuDetailsAsync(
                params
            ) { responseCode, skuDetailsList ->
                Timber.d("querySkuDetailsAsync responseCode=${responseCode.responseCode}   msg=${responseCode.debugMessage}")

                if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                    this.trainingsSkusDetails = skuDetailsList
                    emitter.onSuccess(skuDetailsList)
                } else if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNullOrEmpty()) {
                    emitter.onError(
                        BillingException("Cannot load sku details. Please check product_id correctness")
                    )
                } else {
                    emitter.onError(BillingException(responseCode.debugMessage))
                }
            }
        }
    }

    /**
     * queryPurchases is a blocking call that runs on the subscribing thread. The Single emits the
     * first PURCHASED subscription whose parsed productId is a known subscription id. If the list
     * is null, empty or has no match, it fails with "Premium purchase not found".
     */
    fun getUserPremiumSubscriptionDetails(): Single<GooglePlaySubscriptionInfo> = Single.create { emitter ->
        val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)

        Timber.d("getUserPremiumSubscriptionDetails: count active purchase = ${result.purchasesList?.size}")

        result.purchasesList?.forEach { purchase ->
            Timber.d("purchase: ${purchase.originalJson}")

            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                return@forEach
            }

            val googlePlaySubscriptionInfo = gson.fromJson(purchase.originalJson, GooglePlaySubscriptionInfo::class.java)

            if (SubscriptionProduct.allProductsIds.contains(googlePlaySubscriptionInfo.productId)) {
                Timber.d("Premium active: ${purchase.originalJson}")

                emitter.onSuccess(googlePlaySubscriptionInfo)
                // Leaves the create block so the onError after the loop is not reached once
                // onSuccess has fired.
                return@create
            }
        }

        emitter.onError(BillingException("Premium purchase not found"))
    }

    fun buyPremium(
        activity: Activity,
        skuDetails: SkuDetails,
        onSuccessPurchase: (GooglePlaySubscriptionInfo) -> Unit,
    ) {
        // Stored before launching so onPurchasesUpdated can match the returned purchase, and
        // overwritten by any later buyPremium call.
        onSuccessPurchasePremium = onSuccessPurchase
        purchasePremiumId = skuDetails.sku

        val params = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // The returned BillingResult is ignored, and the outcome arrives only through
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, params)
    }

    private fun tryToHandleSuccessPurchasePremium(purchase: Purchase) {
        Timber.d("tryToHandleSuccessPurchasePremium: purchase=${purchase.originalJson}")

        val result = gson.fromJson(purchase.originalJson, GooglePlaySubscriptionInfo::class.java)

        // The callback is cleared after it runs, so a later update for the same sku is ignored
        // unless buyPremium is called again.
        onSuccessPurchasePremium?.invoke(result)

        onSuccessPurchasePremium = null
        purchasePremiumId = null
    }

    /**
     * Failures are only printed, so the caches stay empty until the next successful connection
     * triggers another load.
     */
    private fun loadSkusDetails() {
        getSubscriptionsSkusDetails()
            .subscribeBy(
                onError = {
                    BillingException(it.localizedMessage ?: "").printStackTrace()
                }
            )

        getTrainingsSkusDetails()
            .subscribeBy(
                onError = {
                    BillingException(it.localizedMessage ?: "").printStackTrace()
                }
            )
    }

    fun buyTraining(
        activity: Activity,
        productId: String,
        onSuccessPurchase: (GooglePlayPurchaseInfo) -> Unit,
    ) {
        // The pending callback and id are stored even when the sku lookup below finds nothing and
        // the method returns without launching.
        onSuccessPurchaseProduct = onSuccessPurchase
        purchaseProductId = productId

        val skuDetails = trainingsSkusDetails.firstOrNull { it.sku == productId } ?: return

        val params = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        billingClient.launchBillingFlow(activity, params)
    }

    private fun tryToHandleSuccessPurchaseProduct(purchase: Purchase) {
        Timber.d("tryToHandleSuccessPurchaseProduct: purchase=${purchase.originalJson}")

        // Consuming lets the same in-app product be bought again. The callback runs only after
        // consumption returns OK, and on failure the pending state is kept.
        consumePurchase(purchase) {
            val result = gson.fromJson(it.originalJson, GooglePlayPurchaseInfo::class.java)

            onSuccessPurchaseProduct?.invoke(result)

            onSuccessPurchaseProduct = null
            purchaseProductId = null
        }
    }

    private fun consumePurchase(
        purchase: Purchase,
        onSuccess: (Purchase) -> Unit,
    ) {
        Timber.d("consumePurchase: purchase=${purchase.originalJson}")

        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

        // The callback's purchase token is ignored and the original purchase is passed on.
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.d("success consumePurchase")
                onSuccess(purchase)
            } else {
                Timber.d("not success consumePurchase")
            }
        }
    }

    /**
     * Parses the cached sku's raw JSON for the amount, currency code and formatted price. It
     * returns null if the id is not cached, which includes any time before the trainings query has
     * succeeded.
     */
    fun getPriceByProductId(id: String): Price? {
        trainingsSkusDetails.firstOrNull { it.sku == id }?.let { sku ->
            val skuDetailsOriginal = Gson().fromJson(sku.originalJson, SkuDetailsOriginal::class.java)

            // Amounts are in millionths, so 4990000 micros becomes 4.99.
            val amount = (skuDetailsOriginal.price_amount_micros / 1_000_000.0)
            val currencyCode = skuDetailsOriginal.price_currency_code ?: ""
            // The currency symbol comes from the formatted price string. The code and symbol each
            // fall back to an empty string, and Price.currency receives the symbol, not the code.
            val currencySymbol = skuDetailsOriginal.price?.parseCurrencySymbolFromGooglePlayPrice() ?: ""

            return Price(
                textPrice = amount.formatAmount(
                    currencyCode = currencyCode,
                    currencySymbol = currencySymbol,
                ),
                price = amount,
                currency = currencySymbol,
            )
        }

        return null
    }

    companion object {
        /**
         * DISCONNECTED is emitted only just before CONNECTING, so a subject never rests on it.
         */
        enum class ConnectionStatus {
            CONNECTING, CONNECTED, DISCONNECTED
        }

        /**
         * Used for query failures and for a missing premium purchase, and the message defaults to
         * an empty string.
         */
        class BillingException(msg: String = ""): Exception(msg)
    }

}
