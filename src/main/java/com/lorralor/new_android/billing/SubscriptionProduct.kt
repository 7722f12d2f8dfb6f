/*
 * Holds the store product ids for premium subscriptions, both the older monthly id and the current
 * monthly, yearly and three-month ids.
 */
package com.lorralor.new_android.billing

object SubscriptionProduct {
    const val OLD_MONTHLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID = "premium_subscription_monthly"
    const val MONTHLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID = "premium_sub_monthly"
    const val YEARLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID = "premium_sub_yearly"
    const val THREE_MONTHLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID = "premium_sub_three_monthly"

    /**
     * Builds a fresh list of all four ids on each access, in declaration order.
     */
    val allProductsIds: List<String>
        get() = listOf(
            OLD_MONTHLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID,
            MONTHLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID,
            YEARLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID,
            THREE_MONTHLY_PREMIUM_SUBSCRIPTION_PURCHASE_ID
        )
}
