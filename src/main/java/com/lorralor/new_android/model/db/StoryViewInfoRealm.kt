/*
 * Holds per-story open and view timestamps in Realm, with a companion that copies them to and from
 * the StoryViewInfo DTO and compares them field by field.
 */
package com.lorralor.new_android.model.db

import com.lorralor.new_android.model.binders.RealmFirestoreMapper
import com.lorralor.new_android.model.dto.StoryViewInfo
import io.realm.RealmObject

open class StoryViewInfoRealm: RealmObject() {
    /**
     * storyId is not a primary key, so Realm does not stop two records for the same story.
     */
    var storyId: String = ""
    var firstOpenedAt: Long? = null
    var openedAt: Long? = null
    var viewedAt: Long? = null

    companion object : RealmFirestoreMapper<StoryViewInfoRealm, StoryViewInfo> {
        override fun isContentTheSame(r: StoryViewInfoRealm?, f: StoryViewInfo?): Boolean {
            return r?.storyId == f?.storyId &&
                    r?.viewedAt == f?.viewedAt &&
                    r?.firstOpenedAt == f?.firstOpenedAt &&
                    r?.openedAt == f?.openedAt
        }

        override fun toFirestoreObject(src: StoryViewInfoRealm): StoryViewInfo = StoryViewInfo().apply {
            storyId = src.storyId
            viewedAt = src.viewedAt
            firstOpenedAt = src.firstOpenedAt
            openedAt = src.openedAt
        }

        override fun fromFirestoreObject(src: StoryViewInfo): StoryViewInfoRealm = StoryViewInfoRealm().apply {
            // Only non-null DTO values are copied: a null storyId leaves the empty default, and
            // null timestamps stay null.
            src.storyId?.let { storyId = it }
            src.viewedAt?.let { viewedAt = it }
            src.firstOpenedAt?.let { firstOpenedAt = it }
            src.openedAt?.let { openedAt = it }
        }
    }
}
