/*
 * String constants naming three paid types: free, premium and paid.
 */
package com.lorralor.new_android.model.base

object PaidType {
    const val FREE = "FREE"
    const val PREMIUM = "PREMIUM"
    const val PAID = "PAID"
}
