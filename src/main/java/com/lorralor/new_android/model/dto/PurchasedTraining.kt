/*
 * Pairs a trainingId with its Google Play purchase info under an id.
 */
package com.lorralor.new_android.model.dto

class PurchasedTraining {

    var id: String = ""
    var trainingId: String? = null
    var googlePlayPurchaseInfo: GooglePlayPurchaseInfo? = null
}
