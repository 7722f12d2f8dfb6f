/*
 * Keeps the user's premium status as a Realm entity and maps it to and from `PremiumStatusDto`.
 * The nested subscription record is handed to `GooglePlaySubscriptionInfoRealm`'s mapper for
 * comparing and converting. All three mapper methods lock on the companion object.
 */
package com.lorralor.new_android.model.db.premium

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.premium.PremiumStatusDto
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PremiumStatusRealm() : RealmObject() {
    @PrimaryKey
    var id: String = "premium"
    var isActive: Boolean? = null
    var type: String? = null
    var enabledAt: Long? = null
    var expireAt: Long? = null
    var googlePlaySubscriptionInfo: GooglePlaySubscriptionInfoRealm? = null
    

    companion object : RealmFirestoreMapper<PremiumStatusRealm, PremiumStatusDto> {
        /**
         * The lock is the companion object, so calls to these three methods from different threads
         * run one at a time. The nested mapper's methods hold no lock of their own.
         */
        @Synchronized
        override fun isContentTheSame(r: PremiumStatusRealm?, f: PremiumStatusDto?): Boolean {
            return r?.id == f?.id &&
                    r?.isActive == f?.isActive &&
                    r?.type == f?.type &&
                    r?.enabledAt == f?.enabledAt &&
                    r?.expireAt == f?.expireAt &&
                    GooglePlaySubscriptionInfoRealm.isContentTheSame(r?.googlePlaySubscriptionInfo, f?.googlePlaySubscriptionInfo)
           
        }

        @Synchronized
        override fun toFirestoreObject(src: PremiumStatusRealm): PremiumStatusDto = PremiumStatusDto().also {
            it.id = src.id
            it.isActive = src.isActive
            it.type = src.type
            it.enabledAt = src.enabledAt
            it.expireAt = src.expireAt
            // A null subscription stays null, and any other subscription is converted by the
            // nested mapper.
            it.googlePlaySubscriptionInfo = src.googlePlaySubscriptionInfo?.let(GooglePlaySubscriptionInfoRealm::toFirestoreObject)
        }

        @Synchronized
        override fun fromFirestoreObject(src: PremiumStatusDto): PremiumStatusRealm = PremiumStatusRealm().also {
            it.id = src.id
            it.isActive = src.isActive
            it.type = src.type
            it.enabledAt = src.enabledAt
            it.expireAt = src.expireAt
            it.googlePlaySubscriptionInfo= src.googlePlaySubscriptionInfo?.let(GooglePlaySubscriptionInfoRealm::fromFirestoreObject)
        }
    }
}
