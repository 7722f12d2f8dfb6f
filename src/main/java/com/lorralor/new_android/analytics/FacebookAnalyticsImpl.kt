/*
 * Sends a few analytics calls to Facebook App Events through one AppEventsLogger, built from the
 * given Context when the object is constructed. Login, sign-up, screen, generic event and
 * button-click calls are turned into named events. Every other override has an empty body, so
 * those calls send nothing from this class.
 */
package com.lorralor.new_android.analytics

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm

import org.json.JSONArray

class FacebookAnalyticsImpl(context: Context) : IAnalytics {

    /**
     * Created once per instance and reused by every method; since it is a public var, assigning
     * another logger redirects all later calls to it.
     */
    var logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    override fun logLogin(loginMethod: String) {
        val bundle = Bundle().apply {
            // Login uses a plain string event name and parameter key, whereas sign-up below uses
            // the SDK's predefined registration constants.
            putString("login_method", loginMethod)
        }
        logger.logEvent("SUCCESS_LOGIN", bundle)
    }

    override fun logSignUp(registrationMethod: String) {
        val bundle = Bundle().apply {
            // Pairs the SDK's registration-method parameter with its completed-registration event
            // name, so the event is reported as a predefined one.
            putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod)
        }
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle)
    }

    override fun logScreen(screenName: String, params: Bundle?) {
        // Only screenName reaches the logger, and it becomes the event name; the params Bundle is
        // not passed on.
        logger.logEvent(screenName)
    }

    override fun logEvent(eventName: String, params: Bundle?) {
        // The only override that forwards the caller's Bundle unchanged, null included.
        logger.logEvent(eventName, params)
    }

    override fun logButtonClick(buttonName: String, params: Bundle?) {
        // As in logScreen, the button name itself becomes the event name and params are not sent.
        logger.logEvent(buttonName)
    }

    override fun logUserProperties(
        id: String, height: Int, weight: Int, gender: String,
        age: Int, createdAccountDate: String, goal: String,
        fitnessLevel: String, accountType: String, isPremium: Boolean,
        premiumStartedAt: String, isNotificationEnabled: Boolean,
        notificationTime: String, testGroupNumber: Int,
        language: String, country: String, quantityActiveDays: Int,
        installSource: String
    ) {
    }

    override fun logCurrentCustomWorkoutsCount(count: Int) {
    }

    override fun logCustomWorkoutsWasCompleted() {
    }

    override fun logCustomExerciseWasCreated() {
    }

    override fun logCustomWorkoutsWasCreated() {
    }

    override fun logGoalWasCreated() {
    }

    override fun logGoalWasAchieved() {
    }

    override fun logUserCurrentCustomTrainings(customWorkouts: JSONArray) {
    }

    override fun logTrainingWasPlanned() {
    }

    override fun logUserCurrentGoals(goals: List<UserGoalRealm>) {
    }

    override fun logSubscription(productId: String, price: Double, receipt: String) {
    }


    override fun logCurrentTrainingsPlannedCount(count: Int) {
    }

    override fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray) {
    }

    override fun logNotCustomWorkoutsWasCompleted() {
    }

    override fun logRecordCompleted() {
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
