/*
 * String constants naming two purchased entity types: training and premium.
 */
package com.lorralor.new_android.model.base

object PurchasedEntityType {
    const val TRAINING = "TRAINING"
    const val PREMIUM = "PREMIUM"
}
