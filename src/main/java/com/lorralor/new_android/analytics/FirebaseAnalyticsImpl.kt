/*
 * Forwards app analytics calls to Firebase Analytics through a single FirebaseAnalytics instance
 * obtained when the object is built. Login and sign-up become the standard Firebase events with a
 * "method" parameter. Screen, button and free-form events are logged under the caller's name.
 * Selected profile fields become user properties.
 */
package com.lorralor.new_android.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import org.json.JSONArray

class FirebaseAnalyticsImpl(context: Context) : IAnalytics {

    /**
     * Obtained once from the constructor's context and shared by every method below.
     */
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logUserProperties(
        id: String, height: Int, weight: Int, gender: String, age: Int, createdAccountDate: String,
        goal: String, fitnessLevel: String, accountType: String, isPremium: Boolean,
        premiumStartedAt: String, isNotificationEnabled: Boolean, notificationTime: String,
        testGroupNumber: Int, language: String, country: String, quantityActiveDays: Int,
        installSource: String
    ) {
        // Of all the arguments, only these six reach Firebase, each stored as a user property
        // under its own snake_case key.
        with(firebaseAnalytics) {
            setUserProperty("goal",goal)
            setUserProperty("fitness_level", fitnessLevel)
            setUserProperty("gender", gender)
            setUserProperty("language", language)
            setUserProperty("country", country)
            setUserProperty("install_source", installSource)
        }
    }

    override fun logUserCurrentGoals(goals: List<UserGoalRealm>) {
    }

    override fun logUserCurrentCustomTrainings(customWorkouts: JSONArray) {
    }

    override fun logTotalActiveMinutes(minutes: Long) {
    }

    override fun logQuantityAdsView(count: Int) {
    }

    override fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray) {
    }

    override fun logCurrentCustomWorkoutsCount(count: Int) {
    }

    override fun logCurrentTrainingsPlannedCount(count: Int) {
    }

    override fun logPremiumStatus(status: String) {
    }

    /**
     * Uses Firebase's predefined login event, so the method string lands in the standard "method"
     * parameter.
     */
    override fun logLogin(loginMethod: String) {
        val bundle = Bundle()
        bundle.putString("method", loginMethod)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    /**
     * Mirrors logLogin but uses the predefined sign-up event.
     */
    override fun logSignUp(registrationMethod: String) {
        val bundle = Bundle()
        bundle.putString("method", registrationMethod)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
    }

    override fun logSubscription(productId: String, price: Double, receipt: String) {
    }

    override fun logTimeFirstStartWorkout(minutes: Long) {
    }

    override fun logTimeFirstPurchaseDays(days: Long) {
    }

    /**
     * The screen name itself becomes the event name, sent with no parameter bundle.
     */
    override fun logScreen(screenName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(screenName, null)
    }

    /**
     * Passes both name and bundle through unchanged, so a null bundle means an event with no
     * parameters.
     */
    override fun logEvent(eventName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * As with logScreen, the button name is used directly as the event name and no bundle is sent.
     */
    override fun logButtonClick(buttonName: String, params: Bundle?) {
        firebaseAnalytics.logEvent(buttonName, null)
    }

    override fun logTrainingWasPlanned() {
    }

    override fun logRecordCompleted() {
    }

    override fun logCustomExerciseWasCreated() {
    }

    override fun logCustomWorkoutsWasCreated() {
    }

    override fun logCustomWorkoutsWasCompleted() {
    }

    override fun logNotCustomWorkoutsWasCompleted() {
    }

    override fun logGoalWasCreated() {
    }

    override fun logGoalWasAchieved() {
    }


}
