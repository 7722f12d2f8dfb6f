/*
 * Names the three premium subscription type strings by source: iOS, Google or other.
 */
package com.lorralor.new_android.model.dto.premium

object PremiumType {
    const val IOS_PREMIUM_SUBSCRIPTION = "IOS_PREMIUM_SUBSCRIPTION"
    const val GOOGLE_PREMIUM_SUBSCRIPTION = "GOOGLE_PREMIUM_SUBSCRIPTION"
    const val OTHER_PREMIUM_SUBSCRIPTION = "OTHER_PREMIUM_SUBSCRIPTION"
}
