/*
 * Mutable purchase record whose nullable fields still default to zero, empty string or false, not
 * null.
 */
package com.lorralor.new_android.model.dto

class GooglePlayPurchaseInfo {
    var orderId: String = ""
    var packageName: String = ""
    var productId: String = ""
    var purchaseTime: Long? = 0
    var purchaseState: Int? = 0
    var purchaseToken: String? = ""
    var autoRenewing: Boolean? = false
    var acknowledged: Boolean? = false
}
