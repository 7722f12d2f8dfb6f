/*
 * Stores a Google Play purchase record as a Realm object keyed by order id and converts it to and
 * from the GooglePlayPurchaseInfo DTO through its companion mapper. The companion compares a
 * stored record with a DTO field by field and copies every field into a new DTO. It also builds a
 * new Realm object from a DTO, replacing null DTO fields with the same defaults the class
 * declares.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.GooglePlayPurchaseInfo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm model classes must be open with a no-argument constructor so the library can generate
 * proxy subclasses.
 */
open class GooglePlayPurchaseInfoRealm : RealmObject() {
    /**
     * Primary key, so the Realm holds at most one record per order id.
     */
    @PrimaryKey
    var orderId: String = ""

    var packageName: String = ""
    var productId: String = ""
    var purchaseTime: Long = 0L
    var purchaseState: Int = 0
    var purchaseToken: String = ""
    var autoRenewing: Boolean = false
    var acknowledged: Boolean = false

    companion object :
        RealmFirestoreMapper<GooglePlayPurchaseInfoRealm, GooglePlayPurchaseInfo> {
        /**
         * Two nulls compare equal, since every safe call then yields null on both sides; a null
         * Realm object matches a non-null DTO only if each of the DTO's fields is null.
         */
        override fun isContentTheSame(
            r: GooglePlayPurchaseInfoRealm?,
            f: GooglePlayPurchaseInfo?
        ): Boolean =
            r?.orderId == f?.orderId &&
                    r?.packageName == f?.packageName &&
                    r?.productId == f?.productId &&
                    r?.purchaseTime == f?.purchaseTime &&
                    r?.purchaseState == f?.purchaseState &&
                    r?.purchaseToken == f?.purchaseToken &&
                    r?.autoRenewing == f?.autoRenewing &&
                    r?.acknowledged == f?.acknowledged

        override fun toFirestoreObject(src: GooglePlayPurchaseInfoRealm): GooglePlayPurchaseInfo =
            GooglePlayPurchaseInfo().apply {
                orderId = src.orderId
                packageName = src.packageName
                productId = src.productId
                purchaseTime = src.purchaseTime
                purchaseState = src.purchaseState
                purchaseToken = src.purchaseToken
                autoRenewing = src.autoRenewing
                acknowledged = src.acknowledged
            }

        override fun fromFirestoreObject(src: GooglePlayPurchaseInfo): GooglePlayPurchaseInfoRealm =
            GooglePlayPurchaseInfoRealm().apply {
                orderId = src.orderId ?: ""
                packageName = src.packageName ?: ""
                productId = src.productId ?: ""
                purchaseTime = src.purchaseTime ?: 0L
                purchaseState = src.purchaseState ?: 0
                purchaseToken = src.purchaseToken ?: ""
                autoRenewing = src.autoRenewing ?: false
                acknowledged = src.acknowledged ?: false
            }
    }
}
