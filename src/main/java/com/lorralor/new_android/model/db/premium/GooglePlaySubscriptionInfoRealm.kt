/*
 * Stores a Google Play subscription purchase record and copies it one-to-one to and from the
 * Firestore DTO `GooglePlaySubscriptionInfo`. The companion object is the mapper, and
 * `PremiumStatusRealm` uses it for its nested subscription field. Every field has a non-null type
 * with a default, and both directions copy the same eight fields.
 */
package com.lorralor.new_android.model.db.premium

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.premium.GooglePlaySubscriptionInfo
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class GooglePlaySubscriptionInfoRealm() : RealmObject() {

    /**
     * As the Realm primary key, orderId must be unique among stored rows, so a second record with
     * the same orderId cannot be stored as a separate row.
     */
    @PrimaryKey
    var orderId: String = ""
    var packageName: String = ""
    var productId: String = ""
    var purchaseTime: Long = 0
    var purchaseState: Int = 0
    var purchaseToken: String = ""
    var autoRenewing: Boolean = false
    var acknowledged: Boolean = false


    companion object : RealmFirestoreMapper<GooglePlaySubscriptionInfoRealm, GooglePlaySubscriptionInfo> {

        /**
         * All eight fields must match. When both arguments are null, every comparison is null ==
         * null, so the result is true.
         */
        override fun isContentTheSame(r: GooglePlaySubscriptionInfoRealm?, f: GooglePlaySubscriptionInfo?): Boolean {
            return r?.orderId == f?.orderId &&
                    r?.packageName == f?.packageName &&
                    r?.productId == f?.productId &&
                    r?.purchaseTime == f?.purchaseTime &&
                    r?.purchaseState == f?.purchaseState &&
                    r?.purchaseToken == f?.purchaseToken &&
                    r?.autoRenewing == f?.autoRenewing &&
                    r?.acknowledged == f?.acknowledged
        }


        override fun toFirestoreObject(src: GooglePlaySubscriptionInfoRealm): GooglePlaySubscriptionInfo = GooglePlaySubscriptionInfo().also {
             it.orderId= src.orderId
             it.packageName= src.packageName
             it.productId= src.productId
             it.purchaseTime= src.purchaseTime
             it.purchaseState= src.purchaseState
             it.purchaseToken= src.purchaseToken
             it.autoRenewing= src.autoRenewing
             it.acknowledged= src.acknowledged
        }

        /**
         * No fallback values are applied here: every DTO value is assigned exactly as it is.
         */
        override fun fromFirestoreObject(src: GooglePlaySubscriptionInfo): GooglePlaySubscriptionInfoRealm = GooglePlaySubscriptionInfoRealm().also {
             it.orderId = src.orderId
             it.packageName = src.packageName
             it.productId = src.productId
             it.purchaseTime = src.purchaseTime
             it.purchaseState = src.purchaseState
             it.purchaseToken = src.purchaseToken
             it.autoRenewing = src.autoRenewing
             it.acknowledged = src.acknowledged

        }
    }
}
