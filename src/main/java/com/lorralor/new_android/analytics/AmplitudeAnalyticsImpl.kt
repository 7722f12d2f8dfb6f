/*
 * Sends the app's analytics to Amplitude through the shared Amplitude.getInstance() client. The
 * constructor initializes that client and records a cold start. Event methods turn a name and an
 * optional Bundle of parameters into an Amplitude event. User-property methods send Identify
 * updates that either overwrite a property with set or raise a counter with add, and purchases go
 * out as a Revenue record instead. Every SDK call is wrapped in try/catch, so a failure is only
 * logged through Timber and never reaches the caller. All methods depend on the constructor having
 * initialized the client first.
 */
package com.lorralor.new_android.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.amplitude.api.Revenue
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.user_goal.UserGoalRealm
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Implements IAnalytics on top of Amplitude. The constructor arguments are used only during
 * initialization and no fields are kept, so all state lives in the Amplitude singleton.
 */
class AmplitudeAnalyticsImpl(context: Context, app: Application): IAnalytics {

    init {
        // This must run before any logging call, because every other method uses the same
        // singleton. The API key is read from a string resource, and the Application is registered
        // for foreground session tracking.
        Amplitude.getInstance().initialize(context, context.getString(R.string.amplitude_key))
                .enableForegroundTracking(app)
        // Logged once per construction, so creating a second instance records a second cold start
        // event.
        Amplitude.getInstance().logEvent("APP COLD START")
    }

    /**
     * Appends a suffix to the screen name and passes params through unchanged, e.g. screenName
     * "Profile" becomes the event "Profile opened".
     */
    override fun logScreen(screenName: String, params: Bundle?) {
        logEvent(screenName + " opened", params)
    }

    /**
     * Uses the synchronous logEventSync variant. A null params Bundle sends the bare event;
     * otherwise the Bundle is first converted into a JSONObject of event properties. Any exception
     * from the conversion or the SDK is caught and logged, so the caller never sees a failure.
     */
    override fun logEvent(eventName: String, params: Bundle?) {
        try {
            if (params != null) {
                Amplitude.getInstance().logEventSync(eventName, toJson(params))
            } else {
                Amplitude.getInstance().logEventSync(eventName)
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logButtonClick(buttonName: String, params: Bundle?) {
        // For example, buttonName "Save" is logged as the event "Save clicked".
        logEvent("$buttonName clicked", params)
    }

    override fun logLogin(loginMethod: String) {
        // The login method is built into the event name rather than sent as a property, so each
        // method appears as a separate event name. Sign-up below follows the same pattern.
        logEvent("Login successfuly by $loginMethod")
    }

    override fun logSignUp(registrationMethod: String) {
        logEvent("SignUp successfuly by $registrationMethod")
    }

    /**
     * Overwrites the user's properties with set in a single Identify update. The goal,
     * testGroupNumber, language and country arguments are accepted but not placed in it.
     */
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
        installSource: String) {
        try {
            val identify = Identify()
                    .set("firebase_id", id)
                    .set("height", height)
                    .set("weight", weight)
                    .set("gender", gender)
                    .set("age", age)
                    .set("created date", createdAccountDate)
                    .set("fitness level", fitnessLevel)
                    .set("account type", accountType)
                    .set("is premium", isPremium)
                    .set("premium started date", premiumStartedAt)
                    .set("common notification enabled", isNotificationEnabled)
                    .set("common notification time", notificationTime)
                    .set("quantity_active_days", quantityActiveDays)
                    .set("install_source", installSource)
            // Sending the Identify applies all fourteen set operations to the current user
            // together.
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logGoalWasCreated() {
        try {
            // add increments the stored value instead of replacing it, so three calls raise "Total
            // goals created" by 3. Every other add-based counter method below works the same way.
            val identify = Identify()
                    .add("Total goals created", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logGoalWasAchieved() {
        try {
            val identify = Identify()
                    .add("Total goals achieved", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logUserCurrentGoals(goals: List<UserGoalRealm>) {
        try {
            // Only each goal's name is sent, as a JSON array that replaces the previous value. An
            // empty list sets the property to an empty array.
            val array = JSONArray(goals.map { it.name })
            val identify = Identify()
                    .set("Current goals", array)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logCustomExerciseWasCreated() {
        try {
            val identify = Identify()
                    .add("total custom exercises created", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logCustomWorkoutsWasCreated() {
        try {
            val identify = Identify()
                    .add("total custom workouts created", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logCustomWorkoutsWasCompleted() {
        try {
            val identify = Identify()
                    .add("total custom workouts completed", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logCurrentCustomWorkoutsCount(count: Int) {
        try {
            // set replaces the value outright, unlike the add-based counters, so the caller must
            // pass the full current total.
            val identify = Identify()
                    .set("current custom workouts count", count)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The array is sent exactly as given; the caller is responsible for building its contents.
     */
    override fun logUserCurrentCustomTrainings(customWorkouts: JSONArray) {
        try {
            val identify = Identify()
                    .set("current custom workouts", customWorkouts)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logTrainingWasPlanned() {
        try {
            val identify = Identify()
                    .add("total trainings planned", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logNotCustomWorkoutsWasCompleted() {
        try {
            val identify = Identify()
                    .add("total not custom workouts completed", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logCurrentTrainingsPlannedCount(count: Int) {
        try {
            val identify = Identify()
                    .set("current in progress trainings count", count)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logUserTrainingsInProgress(currentInProgressTrainings: JSONArray) {
        try {
            val identify = Identify()
                    .set("current in progress trainings count", currentInProgressTrainings)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logRecordCompleted() {
        try {
            val identify = Identify()
                    .add("total records completed count", 1)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logSubscription(productId: String, price: Double, receipt: String) {
        try {
            // Records one unit at the given price under a fixed revenue type. The receipt argument
            // is not attached to the record.
            val revenue = Revenue()
                    .setProductId(productId)
                    .setPrice(price)
                    .setQuantity(1)
                    .setRevenueType("Google Subscription")
            // logRevenueV2 sends the Revenue as a revenue event for the current user.
            Amplitude.getInstance().logRevenueV2(revenue)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logTimeFirstPurchaseDays(days: Long) {
        try {
            val identify = Identify()
                    .set("time_first_purchase_days", days)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logQuantityAdsView(count: Int) {
        try {
            val identify = Identify()
                    .set("quantity_ads_view", count)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logTotalActiveMinutes(minutes: Long) {
        try {
            val identify = Identify()
                    .set("time_total_active_minutes", minutes)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logTimeFirstStartWorkout(minutes: Long) {
        try {
            val identify = Identify()
                    .set("time_first_workout_minutes", minutes)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun logPremiumStatus(status: String) {
        try {
            val identify = Identify()
                    .set("premium_status", status)
            Amplitude.getInstance().identify(identify)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Builds a JSONObject from every key in the Bundle. JSONObject.wrap converts arrays,
     * collections and maps into JSON types and returns null for values it cannot wrap. Putting
     * that null removes the key, so such values are dropped silently.
     */
    private fun toJson(params: Bundle): JSONObject {
        val json = JSONObject()
        for (key in params.keySet()) {
            try {
                // A JSONException, for example from a NaN or infinite Double, is logged and skips
                // only that key, so the rest of the Bundle is still sent.
                json.put(key, JSONObject.wrap(params.get(key)))
            } catch (e: JSONException) {
                Timber.e(e)
            }

        }
        return json
    }
}
