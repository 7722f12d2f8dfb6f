/*
 * Stand-in for Google Play Billing's client (com.android.billingclient:billing, package
 * com.android.billingclient.api), written from the calls BillingManager makes: the served client
 * needs the Play Store, which these machines lack, so it never connects. Billing is not rebuilt:
 * this client connects at once; it answers the details of the products listed in products.json
 * beside this file (a product not listed there is unavailable and left out of the answer); it
 * answers that the user owns no purchases; and a purchase flow it launches ends unpaid (the user
 * did not pay: USER_CANCELED, no purchase). Only a test's own call to payNextPurchaseFlow() makes
 * the next flow answer a purchase, which the app's server still has to confirm.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

/** A product as the store describes it, in the store's JSON. */
class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.getString("productId")
    val type: String get() = json.getString("type")
    val description: String get() = json.optString("description")
    val priceAmountMicros: Long get() = json.getLong("price_amount_micros")
}

/** A purchase as the store reports it, in the store's JSON. */
class Purchase(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val skus: List<String> get() = listOf(json.getString("productId"))
    val purchaseToken: String get() = json.getString("purchaseToken")
    val purchaseState: Int get() = json.getInt("purchaseState")
    val isAcknowledged: Boolean get() = json.getBoolean("acknowledged")

    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

class SkuDetailsParams private constructor(val skuType: String, val skusList: List<String>) {
    class Builder {
        private var type = ""
        private var skus = listOf<String>()
        fun setType(type: String) = apply { this.type = type }
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun build() = SkuDetailsParams(type, skus)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    /**
     * Calls the listener before returning, whereas the library connects asynchronously.
     */
    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))

    /**
     * Answers before this call returns, whereas the library answers asynchronously.
     */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK),
            params.skusList.mapNotNull { products[it] }.filter { it.type == params.skuType })

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), emptyList())

    /**
     * The purchase listener is called before this returns; with the library it is called later,
     * after the user has acted in the store's purchase screen.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.skuDetails.sku
        launchedFlows.add(sku)
        if (paysNextFlow) {
            paysNextFlow = false
            val token = "stand-in-token-${launchedFlows.size}"
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(Purchase(JSONObject()
                .put("orderId", "stand-in-order-${launchedFlows.size}").put("packageName", activity.packageName)
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("purchaseToken", token)
                .put("acknowledged", false).put("autoRenewing", params.skuDetails.type == SkuType.SUBS).toString())))
        } else {
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "The user did not pay"), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    /**
     * Always OK whatever the token, whereas the library answers an error for a token it does not
     * know.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))

    /**
     * Likewise OK for any token.
     */
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(BillingResult(BillingResponseCode.OK), params.purchaseToken)

    companion object {
        private val products: Map<String, SkuDetails> by lazy {
            val json = JSONArray(BillingClient::class.java.getResourceAsStream("products.json")!!.reader().use { it.readText() })
            (0 until json.length()).map { SkuDetails(json.getJSONObject(it).toString()) }.associateBy { it.sku }
        }

        /** The products of the purchase flows launched, in order. */
        val launchedFlows = mutableListOf<String>()
        private var paysNextFlow = false

        fun newBuilder(context: Context) = Builder()

        /** For a test's own call only: the user pays in the next purchase flow. */
        fun payNextPurchaseFlow() {
            paysNextFlow = true
        }
    }
}
