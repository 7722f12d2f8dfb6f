/*
 * Binds the Firestore collection "feeds" to FeedRealm through the readable base binder.
 * ContentAvailabilityHelper both shapes the Firestore query and filters the fetched feeds, so only
 * feeds it passes reach the base binder.
 */
package com.lorralor.new_android.model.binders

import com.google.firebase.firestore.Query
import com.lorralor.new_android.model.db.FeedRealm
import com.lorralor.new_android.model.dto.Feed
import com.lorralor.new_android.utils.ContentAvailabilityHelper

class FeedBinder :
    BaseReadableRealmFirestoreBinder<FeedRealm, Feed>("feeds",
        Feed::class.java, FeedRealm::class.java, FeedRealm.Companion) {

    override fun getIdFromRealmObj(obj: FeedRealm) = obj.id
    override fun getIdFromFirebaseObj(obj: Feed) = obj.id

    override fun Query.firebaseQuery() = ContentAvailabilityHelper.firebaseQueryFeeds(this)
    override fun List<Feed>.filterObjects() = ContentAvailabilityHelper.filterFeeds(this)

}
