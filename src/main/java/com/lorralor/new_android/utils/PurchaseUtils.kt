/*
 * Sends purchase records to Firebase callable functions: a training purchase or a premium
 * subscription change is packed into a map with the user id, a timestamp and Google Play details
 * serialized to JSON by one shared Gson instance. Each call reports back through callbacks,
 * treating a response whose text parses as true as success and anything else, or a failed task, as
 * an error.
 */
package com.lorralor.new_android.utils

import com.google.firebase.FirebaseException
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.lorralor.new_android.model.dto.GooglePlayPurchaseInfo
import com.lorralor.new_android.model.dto.premium.GooglePlaySubscriptionInfo
import timber.log.Timber

object PurchaseUtils {
    const val PREMIUM_PURCHASE = "PURCHASE"
    const val PREMIUM_CANCEL = "CANCEL"

    const val TYPE_PREMIUM_MONTH = "MONTH"
    const val TYPE_PREMIUM_THREE_MONTH = "THREE_MONTH"
    const val TYPE_PREMIUM_YEAR = "YEAR"

    /**
     * Created on first use and then shared by both calls.
     */
    private val gson: Gson by lazy { Gson() }

    fun purchaseTraining(
        userId: String,
        trainingId: String,
        googlePlayPurchaseInfo: GooglePlayPurchaseInfo,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        val body = mapOf(
            "userId" to userId,
            "timestamp" to currentTimestamp(),
            "transactionType" to "TRAINING",
            "entityId" to trainingId,
            "googlePlayPurchaseInfo" to gson.toJson(googlePlayPurchaseInfo)
        )
        Timber.d("purchaseTraining -> body=$body")
        FirebaseFunctions.getInstance().getHttpsCallable("purchaseTraining").call(body)
            .addOnSuccessListener {
                // The callable returns a boolean-like value signalling success
                val result = it.data.toString().toBoolean()
                // toBoolean accepts only "true" in any case, so null data (text "null"), "1" or
                // "yes" all count as failure.
                if (result) {
                    Timber.d("purchaseTraining success -> result=$result")
                    onSuccess()
                } else {
                    // The exception is only created to be logged and handed to onError, never
                    // thrown.
                    FirebaseException("Internal error")
                        .also { error ->
                            Timber.e(error)
                            onError(error)
                        }
                }
            }
            .addOnFailureListener {
                Timber.e(it)
                onError(it)
            }
    }

    /**
     * The status and type strings are sent as given; nothing here checks them against the
     * constants above.
     */
    fun updatePremium(
        userId: String,
        status: String,
        type: String? = null,
        googlePlaySubscriptionInfo: GooglePlaySubscriptionInfo? = null,
        onSuccess: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        val body = mapOf(
            "userId" to userId,
            "timestamp" to currentTimestamp(),
            "updateStatus" to status,
            "type" to type,
            "platform" to "ANDROID",
            "googlePlaySubscriptionInfo" to (googlePlaySubscriptionInfo?.let {
                gson.toJson(
                    it
                )
            } ?: kotlin.run {
                null
            })
        )
        Timber.d("updatePremium -> body=$body")
        FirebaseFunctions.getInstance().getHttpsCallable("purchaseSubscription").call(body)
            .addOnSuccessListener {
                val result = it.data.toString().toBoolean()
                if (result) {
                    Timber.d("updatePremium success -> result=$result")
                    onSuccess()
                } else {
                    // Unlike purchaseTraining, this false result reaches onError without being
                    // logged.
                    onError(FirebaseException("Internal error"))
                }
            }
            .addOnFailureListener {
                Timber.e(it)
                onError(it)
            }
    }
}
