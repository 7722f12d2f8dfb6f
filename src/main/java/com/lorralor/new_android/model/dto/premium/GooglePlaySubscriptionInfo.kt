/*
 * Holds Google Play subscription purchase details, each field defaulting to false, zero or an
 * empty string.
 */
package com.lorralor.new_android.model.dto.premium

class GooglePlaySubscriptionInfo {
    var acknowledged = false
    var autoRenewing = false
    var purchaseState = 0
    var purchaseTime : Long = 0
    var orderId = ""
    var packageName = ""
    var productId = ""
    var purchaseToken = ""
}
