/*
 * Sends the user's profile to AppMetrica. logUserProperties maps its arguments onto standard and
 * custom profile attributes, binds them to the given id, and reports them in one call. getGender
 * turns the free-form gender string into the SDK's gender enum for the standard attribute, and the
 * raw string is also kept as a custom attribute. Every other IAnalytics method here has an empty
 * body, so events, counters and purchases passed to this implementation are not recorded. The SDK
 * is reached through its static YandexMetrica entry point, and the constructor's Context is not
 * stored.
 */
package com.lorralor.new_android.analytics

import android.content.Context
import android.os.Bundle
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.GenderAttribute
import com.yandex.metrica.profile.UserProfile
import org.json.JSONArray
import java.util.Locale

/**
 * Implements IAnalytics using AppMetrica user profiles only.
 */
class AppMetricaAnalyticsImpl(context: Context) : IAnalytics {

    override fun logUserProperties(
        id: String,
        height: Int,
        weight: Int,
        gender: String,
        age: Int,
        createdAccountDate: String,
        goal: String,
        fitnessLevel: String,
        accountType: String,
        isPremium: Boolean,
        premiumStartedAt: String,
        isNotificationEnabled: Boolean,
        notificationTime: String,
        testGroupNumber: Int,
        language: String,
        country: String,
        quantityActiveDays: Int,
        installSource: String
    ) {
        // Mapped once up front, e.g. "female" becomes FEMALE and any unrecognized value becomes
        // OTHER.
        val sexValue = getGender(gender)
        // Custom number attributes take doubles, so integer values are widened, e.g. height 180 is
        // stored as 180.0. The standard birth-date attribute is set from age alone.
        val attributes = UserProfile.newBuilder()
            .apply(
                Attribute.gender().withValue(sexValue)
            )
            .apply(
                Attribute.birthDate().withAge(age)
            )
            .apply(
                Attribute.notificationsEnabled().withValue(isNotificationEnabled)
            )
            .apply(
                Attribute.customString("gender").withValue(gender)
            )
            .apply(
                Attribute.customNumber("height").withValue(height.toDouble())
            )
            .apply(
                Attribute.customNumber("weight").withValue(weight.toDouble())
            )
            .apply(
                Attribute.customString("account_created_at").withValue(createdAccountDate)
            )
            .apply(
                Attribute.customString("goal").withValue(goal)
            )
            .apply(
                Attribute.customString("fitnessLevel").withValue(fitnessLevel)
            )
            .apply(
                Attribute.customString("accountType").withValue(accountType)
            )
            .apply(Attribute.customBoolean("isPremium").withValue(isPremium))
            .apply(Attribute.customString("premiumStartedAt").withValue(premiumStartedAt))
            .apply(Attribute.customString("notificationTime").withValue(notificationTime))
            .apply(Attribute.customNumber("testGroupNumber").withValue(testGroupNumber.toDouble()))
            .apply(Attribute.customString("language").withValue(language))
            .apply(Attribute.customString("country").withValue(country))
            .apply(Attribute.customNumber("quantityActiveDays").withValue(quantityActiveDays.toDouble()))
            .apply(Attribute.customString("installSource").withValue(installSource))
            .build()
        // The profile ID is set before reporting, so the attributes built above are attached to
        // this id.
        YandexMetrica.setUserProfileID(id)
        YandexMetrica.reportUserProfile(attributes)
    }

    /**
     * Compares without regard to case by upper-casing with the default locale. Both "male" and
     * "Male" give MALE, while an empty string or "unknown" falls through to OTHER.
     */
    private fun getGender(gender: String): GenderAttribute.Gender {
        return when {
            gender.toUpperCase(Locale.getDefault()) == "MALE" -> {
                GenderAttribute.Gender.MALE
            }
            gender.toUpperCase(Locale.getDefault()) == "FEMALE" -> {
                GenderAttribute.Gender.FEMALE
            }
            else -> {
                GenderAttribute.Gender.OTHER
            }
        }
    }

    /**
     * Records nothing for screen views. The remaining overrides below are also empty, so only
     * logUserProperties reaches AppMetrica.
     */
    override fun logScreen(screenName: String, params: Bundle?) {
    }

    override fun logEvent(eventName: String, params: Bundle?) {
    }

    override fun logButtonClick(buttonName: String, params: Bundle?) {
    }

    override fun logLogin(loginMethod: String) {
    }

    override fun logSignUp(registrationMethod: String) {
    }

    override fun logGoalWasCreated() {
    }

    override fun logGoalWasAchieved() {
    }

    override fun logUserCurrentGoals(goals: List<UserGoalRealm>) {
    }

    override fun logCustomExerciseWasCreated() {
    }

    override fun logCustomWorkoutsWasCreated() {
    }

    override fun logCustomWorkoutsWasCompleted() {
    }

    override fun logCurrentCustomWorkoutsCount(count: Int) {
    }

    override fun logUserCurrentCustomTrainings(customWorkouts: JSONArray) {
    }

    override fun logTrainingWasPlanned() {
    }

    override fun logNotCustomWorkoutsWasCompleted() {
    }

    override fun logCurrentTrainingsPlannedCount(count: Int) {
    }

    override fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray) {
    }

    override fun logRecordCompleted() {
    }

    /**
     * Also empty, so this class does not report subscriptions to AppMetrica.
     */
    override fun logSubscription(productId: String, price: Double, receipt: String) {
    }

    override fun logTimeFirstPurchaseDays(days: Long) {
    }

    override fun logQuantityAdsView(count: Int) {
    }

    override fun logTotalActiveMinutes(minutes: Long) {
    }

    override fun logTimeFirstStartWorkout(minutes: Long) {
    }

    override fun logPremiumStatus(status: String) {
    }
}
