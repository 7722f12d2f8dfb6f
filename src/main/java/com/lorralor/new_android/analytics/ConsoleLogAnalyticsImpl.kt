/*
 * Writes each analytics call as a debug message through Timber under one fixed tag, so events can
 * be followed in the device log instead of being sent to a remote service. Every override builds
 * one string from the method name and, for most of them, its arguments, then makes a single
 * Timber.tag(TAG).d call. Nothing is stored between calls, so the order of calls does not matter.
 * Output appears only where a Timber tree is planted.
 */
package com.lorralor.new_android.analytics

import android.content.Context
import android.os.Bundle

import com.lorralor.new_android.model.db.user_goal.UserGoalRealm

import org.json.JSONArray

import timber.log.Timber

class ConsoleLogAnalyticsImpl(context: Context) : IAnalytics {

    companion object {
        /**
         * Shared by every message in this class, so filtering the log by this string shows only
         * these analytics lines.
         */
        private const val TAG = "===== ANALYTICS ====="
    }

    /**
     * The price is printed with Double's default text form, so 9.99 shows as price=9.99 and 10
     * shows as price=10.0.
     */
    override fun logSubscription(productId: String, price: Double, receipt: String) {
        Timber.tag(TAG).d("PAYMENT productId=$productId price=$price receipt=$receipt")
    }

    override fun logUserProperties(
            id: String, height: Int, weight: Int,
            gender: String, age: Int, createdAccountDate: String,
            goal: String, fitnessLevel: String, accountType: String,
            isPremium: Boolean, premiumStartedAt: String,
            isNotificationEnabled: Boolean, notificationTime: String,
            testGroupNumber: Int, language: String,
            country: String, quantityActiveDays: Int, installSource: String
    ) {
        // All eighteen values go into one debug call as a single line, each after its name and in
        // parameter order.
        Timber.tag(TAG).d(
            "logUserProperties id=$id#height=$height weight=$weight gender=$gender " +
                    "age=$age createdAccountDate=$createdAccountDate goal=$goal" +
                    "fitnessLevel=$fitnessLevel accountType=$accountType isPremium=$isPremium " +
                    "premiumStartedAt=$premiumStartedAt isNotificationEnabled=$isNotificationEnabled " +
                    "notificationTime=$notificationTime" +
                    "testGroupNumber=$testGroupNumber" +
                    "language=$language" +
                    "country=$country" +
                    "quantityActiveDays=$quantityActiveDays" +
                    "install_source = $installSource"
        )
    }

    /**
     * Only the method name is logged here, not the contents of the goals list.
     */
    override fun logUserCurrentGoals(goals: List<UserGoalRealm>) {
        Timber.tag(TAG).d("logUserCurrentGoals")
    }

    override fun logGoalWasAchieved() {
        Timber.tag(TAG).d("logGoalWasAchieved")
    }

    override fun logGoalWasCreated() {
        Timber.tag(TAG).d("logGoalWasCreated")
    }

    override fun logCustomExerciseWasCreated() {
        Timber.tag(TAG).d("logCustomExerciseWasCreated")
    }

    override fun logCustomWorkoutsWasCreated() {
        Timber.tag(TAG).d("logCustomWorkoutsWasCreated")
    }

    override fun logCustomWorkoutsWasCompleted() {
        Timber.tag(TAG).d("logCustomWorkoutsWasCompleted")
    }

    override fun logCurrentCustomWorkoutsCount(count: Int) {
        Timber.tag(TAG).d("logCurrentCustomWorkoutsCount")
    }

    override fun logUserCurrentCustomTrainings(customWorkouts: JSONArray) {
        // JSONArray's toString renders the array as compact JSON text, such as [1,2], so the whole
        // list appears inline in one message.
        Timber.tag(TAG).d("logUserCurrentCustomTrainings $customWorkouts")
    }

    override fun logTrainingWasPlanned() {
        Timber.tag(TAG).d("logTrainingWasPlanned")
    }

    override fun logNotCustomWorkoutsWasCompleted() {
        Timber.tag(TAG).d("logNotCustomWorkoutsWasCompleted")
    }

    override fun logCurrentTrainingsPlannedCount(count: Int) {
        // Unlike logCurrentCustomWorkoutsCount above, this message includes the count value.
        Timber.tag(TAG).d("logCurrentTrainingsPlannedCount count=$count")
    }

    override fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray) {
        // The in-progress array is printed as compact JSON text, like the custom trainings above.
        Timber.tag(TAG).d("logUserTrainingsInProgress  $currentInProgressTrainings")
    }

    override fun logRecordCompleted() {
        Timber.tag(TAG).d("logRecordCompleted")
    }

    override fun logLogin(loginMethod: String) {
        Timber.tag(TAG).d("LOGIN – $loginMethod")
    }

    override fun logSignUp(registrationMethod: String) {
        Timber.tag(TAG).d("SIGN_UP – $registrationMethod")
    }

    override fun logScreen(screenName: String, params: Bundle?) {
        // A Bundle prints through its own toString, and a null params shows as "params = null"
        // because Kotlin string templates render null as that text.
        Timber.tag(TAG).d("logScreen $screenName params = $params")
    }

    override fun logEvent(eventName: String, params: Bundle?) {
        // Same handling as logScreen: the Bundle or null is printed after the event name.
        Timber.tag(TAG).d("logEvent $eventName – $params")
    }

    override fun logButtonClick(buttonName: String, params: Bundle?) {
        Timber.tag(TAG).d("logButtonClick  $buttonName – $params")
    }

    override fun logTimeFirstPurchaseDays(days: Long) {
        // Values are printed exactly as given with no unit conversion, so a call with 3 logs
        // "days=3".
        Timber.tag(TAG).d("logTimeFirstPurchaseDays  days=$days")
    }

    override fun logQuantityAdsView(count: Int) {
        Timber.tag(TAG).d("logQuantityAdsView  count=$count")
    }

    override fun logTotalActiveMinutes(minutes: Long) {
        Timber.tag(TAG).d("logTotalActiveMinutes  minutes=$minutes")
    }

    override fun logTimeFirstStartWorkout(minutes: Long) {
        Timber.tag(TAG).d("logTimeFirstStartWorkout  minutes=$minutes")
    }

    override fun logPremiumStatus(status: String) {
        // The status string is logged unchanged, so an empty status leaves nothing after
        // "status=".
        Timber.tag(TAG).d("logPremiumStatus  status=$status")
    }
}
