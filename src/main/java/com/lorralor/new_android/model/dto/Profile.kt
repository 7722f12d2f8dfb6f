/*
 * Mutable user profile whose fields all default to null except id, which starts as an empty
 * string.
 */
package com.lorralor.new_android.model.dto

import com.lorralor.new_android.model.dto.premium.PremiumStatusDto

class Profile {
    var id: String = ""
    var name: String? = null
    var gender: String? = null
    var height: Int? = null
    var weight: Float? = null
    var targetWeight: Float? = null
    var age: Int? = null
    var goal: String? = null
    var units: String? = null
    var isOnboardingPassed: Boolean? = null
    var workoutGoalId: String? = null
    var purchasedTrainings: List<PurchasedTraining>? = null

    var avatarUrl: String? = null
    @JvmField
    var isNotificationTrainingEnabled: Boolean? = null
    var notificationTimeInSeconds: Long? = null
    var levelOfTraining: String? = null
    var createdAt: Long? = null
    @JvmField
    var isAnonymous: Boolean? = null
    @JvmField
    var premiumStatus: PremiumStatusDto? = null
    var storiesViewInfo: List<StoryViewInfo>? = null
    @JvmField
    var canChatWithSupport: Boolean? = null
}
