/*
 * Fans each IAnalytics call out to every backend held in its list, so callers report an event once
 * and each registered sink receives the same arguments. Backends are added and removed at runtime
 * through addAnalytics and removeAnalytics, and calls made before a backend is added are not
 * replayed to it. Dispatch runs in list order on the caller's thread. A sink that throws stops
 * delivery to the sinks after it, since forEach does not catch. With an empty list every call does
 * nothing.
 */
package com.lorralor.new_android.analytics

import android.os.Bundle

import com.lorralor.new_android.model.db.user_goal.UserGoalRealm

import org.json.JSONArray

class CompositeAnalytics : IAnalytics {

    /**
     * Insertion order here is dispatch order, and this list is the only state that all the
     * forwarding methods read.
     */
    private val analyticsImpls = arrayListOf<IAnalytics>()

    override fun logSignUp(signupMethod: String) {
        analyticsImpls.forEach { it.logSignUp(signupMethod) }
    }

    override fun logLogin(loginMethod: String) {
        analyticsImpls.forEach { it.logLogin(loginMethod) }
    }

    /**
     * The same Bundle reference, null included, is handed to each sink in turn, so a sink that
     * changes it alters what later sinks receive.
     */
    override fun logScreen(screenName: String, params: Bundle?) {
        analyticsImpls.forEach { it.logScreen(screenName, params) }
    }

    override fun logEvent(eventName: String, params: Bundle?) {
        analyticsImpls.forEach { it.logEvent(eventName, params) }
    }

    override fun logButtonClick(buttonName: String, params: Bundle?) {
        analyticsImpls.forEach { it.logButtonClick(buttonName, params) }
    }

    /**
     * ArrayList accepts duplicates, so adding the same instance twice makes it receive every event
     * twice.
     */
    fun addAnalytics(analytics: IAnalytics) {
        analyticsImpls.add(analytics)
    }

    /**
     * Removes only the first element equal to the argument and does nothing if none matches; an
     * instance added twice still gets each event once after a single removal.
     */
    fun removeAnalytics(analytics: IAnalytics) {
        analyticsImpls.remove(analytics)
    }

    override fun logSubscription(productId: String, price: Double, receipt: String) {
        analyticsImpls.forEach { it.logSubscription(productId, price, receipt) }
    }

    override fun logUserProperties(
        id: String, height: Int, weight: Int, gender: String, age: Int,
        createdAccountDate: String, goal: String, fitnessLevel: String,
        accountType: String, isPremium: Boolean, premiumStartedAt: String,
        isNotificationEnabled: Boolean, notificationTime: String,
        testGroupNumber: Int, language: String, country: String,
        quantityActiveDays: Int, installSource: String
    ) {
        // All eighteen values are passed on in the order received, so every sink sees identical
        // arguments.
        analyticsImpls.forEach {
            it.logUserProperties(
                id, height, weight, gender, age, createdAccountDate, goal, fitnessLevel, accountType, isPremium,
                premiumStartedAt, isNotificationEnabled, notificationTime, testGroupNumber, language, country,
                quantityActiveDays, installSource
            )
        }
    }

    override fun logUserCurrentGoals(goals: List<UserGoalRealm>) {
        analyticsImpls.forEach { it.logUserCurrentGoals(goals) }
    }

    override fun logGoalWasAchieved() {
        analyticsImpls.forEach { it.logGoalWasAchieved() }
    }

    override fun logGoalWasCreated() {
        analyticsImpls.forEach { it.logGoalWasCreated() }
    }

    override fun logCustomExerciseWasCreated() {
        analyticsImpls.forEach { it.logCustomExerciseWasCreated() }
    }

    override fun logCustomWorkoutsWasCreated() {
        analyticsImpls.forEach { it.logCustomWorkoutsWasCreated() }
    }

    override fun logCustomWorkoutsWasCompleted() {
        analyticsImpls.forEach { it.logCustomWorkoutsWasCompleted() }
    }

    override fun logCurrentCustomWorkoutsCount(count: Int) {
        analyticsImpls.forEach { it.logCurrentCustomWorkoutsCount(count) }
    }

    /**
     * The one JSONArray object is shared by all sinks rather than copied per sink.
     */
    override fun logUserCurrentCustomTrainings(customWorkouts: JSONArray) {
        analyticsImpls.forEach { it.logUserCurrentCustomTrainings(customWorkouts) }
    }

    override fun logTrainingWasPlanned() {
        analyticsImpls.forEach { it.logTrainingWasPlanned() }
    }

    override fun logNotCustomWorkoutsWasCompleted() {
        analyticsImpls.forEach { it.logNotCustomWorkoutsWasCompleted() }
    }

    override fun logCurrentTrainingsPlannedCount(count: Int) {
        analyticsImpls.forEach { it.logCurrentTrainingsPlannedCount(count) }
    }

    /**
     * As with the other JSONArray call, each sink receives the same array instance.
     */
    override fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray) {
        analyticsImpls.forEach { it.logUserTrainingsInProgress(currentInProgressTrainings) }
    }

    override fun logRecordCompleted() {
        analyticsImpls.forEach { it.logRecordCompleted() }
    }

    override fun logTimeFirstPurchaseDays(days: Long) {
        analyticsImpls.forEach { it.logTimeFirstPurchaseDays(days) }
    }

    override fun logQuantityAdsView(count: Int) {
        analyticsImpls.forEach { it.logQuantityAdsView(count) }
    }

    override fun logTotalActiveMinutes(minutes: Long) {
        analyticsImpls.forEach { it.logTotalActiveMinutes(minutes) }
    }

    override fun logTimeFirstStartWorkout(minutes: Long) {
        analyticsImpls.forEach { it.logTimeFirstStartWorkout(minutes) }
    }

    override fun logPremiumStatus(status: String) {
        analyticsImpls.forEach { it.logPremiumStatus(status) }
    }
}
