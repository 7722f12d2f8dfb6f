/*
 * Defines the analytics contract the app codes against, covering user properties, aggregate
 * counts, login and sign-up, subscriptions, and screen, button and named events. The nested Events
 * object supplies human-readable event names meant to be passed to logEvent. Callers depend only
 * on this interface, so a different backend can be swapped in by implementing it.
 */
package com.lorralor.new_android.analytics

import android.os.Bundle
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import org.json.JSONArray

interface IAnalytics {

    fun logUserProperties(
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
        installSource: String,
    )

    fun logUserCurrentGoals(goals: List<UserGoalRealm>)

    fun logUserCurrentCustomTrainings(customWorkouts: JSONArray)

    fun logTotalActiveMinutes(minutes: Long)

    fun logQuantityAdsView(count: Int)

    fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray)

    fun logCurrentCustomWorkoutsCount(count: Int)

    fun logCurrentTrainingsPlannedCount(count: Int)

    fun logPremiumStatus(status: String)

    fun logLogin(loginMethod: String)

    fun logSignUp(registrationMethod: String)

    fun logSubscription(productId: String, price: Double, receipt: String)

    fun logTimeFirstStartWorkout(minutes: Long)

    fun logTimeFirstPurchaseDays(days: Long)

    /**
     * The defaults on these three methods let callers omit the bundle. An overriding
     * implementation cannot redeclare them, so they still apply when a call goes through this
     * interface.
     */
    fun logScreen(screenName: String, params: Bundle? = null)

    fun logEvent(eventName: String, params: Bundle? = null)

    fun logButtonClick(buttonName: String, params: Bundle? = null)

    fun logTrainingWasPlanned()

    fun logRecordCompleted()

    fun logCustomExerciseWasCreated()

    fun logCustomWorkoutsWasCreated()

    fun logCustomWorkoutsWasCompleted()

    fun logNotCustomWorkoutsWasCompleted()

    fun logGoalWasCreated()

    fun logGoalWasAchieved()

    /**
     * These strings, spaces included, are used verbatim as event names. Renaming one changes how
     * its event shows up in any report already built on it.
     */
    object Events {
        const val USER_MAKES_TRAININGS_SEARCH = "User makes trainings search"
        const val USER_SELECT_TRAINING_FROM_LIST = "User selects training from list"
        const val APPODEAL_ADS_SHOWN = "Appodeal ads has shown"

        const val ONBOARDING_GOAL_SELECTED = "Onboarding goal selected"
        const val ONBOARDING_FITNESS_LEVEL_SELECTED = "Onboarding fitness level selected"

        const val PREMIUM_SCREEN_REQUESTED = "Premium screen was requested"
        const val PREMIUM_SCREEN_CLOSED = "Premium screen was closed"

        const val WORKOUT_DIFFICULTY_SELECTED = "Workout difficulty selected"
        const val WORKOUT_GOAL_SELECTED = "Workout goal selected"

        const val WORKOUT_CARD_PRESSED = "Workout card pressed"
        const val GOAL_CARD_PRESSED = "Goal card pressed"
    }
}
