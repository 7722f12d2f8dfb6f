/*
 * Stores a purchased training as a Realm object, and its companion maps it to and from the
 * PurchasedTraining DTO. The nested purchase info goes to GooglePlayPurchaseInfoRealm's mapper for
 * the comparison and for both conversions.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.PurchasedTraining

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PurchasedTrainingRealm : RealmObject() {

    @PrimaryKey
    var id: String = ""
    var trainingId: String = ""
    var googlePlayPurchaseInfo: GooglePlayPurchaseInfoRealm? = null

    companion object : RealmFirestoreMapper<PurchasedTrainingRealm, PurchasedTraining> {
        /**
         * Comparisons are null-safe, so a null Realm object and a null DTO match on id and
         * trainingId, and the nested check then decides the result.
         */
        override fun isContentTheSame(r: PurchasedTrainingRealm?, f: PurchasedTraining?): Boolean {
            return r?.id == f?.id &&
                    r?.trainingId == f?.trainingId &&
                    GooglePlayPurchaseInfoRealm.isContentTheSame(r?.googlePlayPurchaseInfo, f?.googlePlayPurchaseInfo)
        }

        override fun toFirestoreObject(src: PurchasedTrainingRealm): PurchasedTraining =
            PurchasedTraining().also {
                it.id = src.id
                it.trainingId = src.trainingId
                it.googlePlayPurchaseInfo = src.googlePlayPurchaseInfo?.let { GooglePlayPurchaseInfoRealm.toFirestoreObject(it) }
        }

        override fun fromFirestoreObject(src: PurchasedTraining): PurchasedTrainingRealm =
            PurchasedTrainingRealm().also{
                it.id = src.id
                // The Realm field cannot be null, so a missing trainingId is stored as an empty
                // string.
                it.trainingId = src.trainingId ?: ""
                // A null purchase info stays null instead of becoming an empty nested object.
                it.googlePlayPurchaseInfo = src.googlePlayPurchaseInfo?.let { GooglePlayPurchaseInfoRealm.fromFirestoreObject(it) }
        }
    }
}
