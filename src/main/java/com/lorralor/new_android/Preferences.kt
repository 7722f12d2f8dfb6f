/*
 * Wraps one SharedPreferences store as typed app settings: each property getter reads a fixed key
 * with a default, and each setter writes through its own editor with apply(). Lists and the video
 * map are kept as Gson JSON strings, a Calendar as epoch millis, and per-exercise or per-program
 * values under keys built from a prefix plus the id. Two getters, userCategory and
 * firstLaunchAppTime, create and store their value on first read, so reading them also writes.
 * clear() puts a chosen subset of keys back to their empty or zero state, which makes those two
 * lazy values regenerate on their next read.
 */
package com.lorralor.new_android

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.HashMap
import java.util.Random
import kotlin.random.asKotlinRandom

class Preferences(private val preferences: SharedPreferences) {

    /**
     * Reads the separate "first_launch" key, not FIRST_LAUNCH_APP_TIME; 0 means it was never
     * written, and resetFirstLaunchForOldUser writes it back to 0.
     */
    val firstLaunchOldApp: Long
        get() = preferences.getLong("first_launch", 0)

    /**
     * Reads as an empty string when nothing is stored, and orEmpty() also turns a null read into
     * an empty string, so the property never yields null.
     */
    var trainingRemindWorkerUuid: String
        get() = preferences.getString(TRAINING_REMIND_WORKER_UUID, "").orEmpty()
        set(value) = preferences.edit().putString(TRAINING_REMIND_WORKER_UUID, value).apply()

    var isDeviceProtectedAlertShowed: Boolean
        get() = preferences.getBoolean(IS_DEVICE_PROTECTED_ALERT_SHOWED, false)
        set(value) = preferences.edit().putBoolean(IS_DEVICE_PROTECTED_ALERT_SHOWED, value).apply()

    var rateAppDialogLastTimestamp: Long
        get() = preferences.getLong(RATE_APP_LAST_TIMESTAMP, 0)
        set(value) = preferences.edit().putLong(RATE_APP_LAST_TIMESTAMP, value).apply()

    var appIsHighRated: Boolean
        get() = preferences.getBoolean(APP_HIGHRATED, false)
        set(value) = preferences.edit().putBoolean(APP_HIGHRATED, value).apply()

    var appRated: Boolean
        get() = preferences.getBoolean(APP_RATED, false)
        set(value) = preferences.edit().putBoolean(APP_RATED, value).apply()

    var isSocialNetworkInfoOnPause: Boolean
        get() = preferences.getBoolean(IS_SOCIAL_NETWORK_INFO_ON_PAUSE, false)
        set(value) = preferences.edit().putBoolean(IS_SOCIAL_NETWORK_INFO_ON_PAUSE, value).apply()

    var showSocialNetworkOnTrainingLastTimestamp: Long
        get() = preferences.getLong(SHOW_SOCIAL_NETWORK_ON_TRAINING_LAST_TIMESTAMP, 0)
        set(value) = preferences.edit().putLong(SHOW_SOCIAL_NETWORK_ON_TRAINING_LAST_TIMESTAMP, value).apply()

    var socialNetworkOnTrainingShowed: Boolean
        get() = preferences.getBoolean(SOCIAL_NETWORK_ON_TRAINING_SHOWED, false)
        set(value) = preferences.edit().putBoolean(SOCIAL_NETWORK_ON_TRAINING_SHOWED, value).apply()

    /**
     * Defaults to true, so a fresh install reads true until something stores false; clear() does
     * not reset it.
     */
    var forceUploadStartedWorkouts: Boolean
        get() = preferences.getBoolean(FORCE_UPLOAD_STARTED_WORKOUTS, true)
        set(value) = preferences.edit().putBoolean(FORCE_UPLOAD_STARTED_WORKOUTS, value).apply()

    var forceUploadCompletedWorkouts: Boolean
        get() = preferences.getBoolean(FORCE_UPLOAD_COMPLETED_WORKOUTS, true)
        set(value) = preferences.edit().putBoolean(FORCE_UPLOAD_COMPLETED_WORKOUTS, value).apply()

    var isRegistrationAlertViewed: Boolean
        get() = preferences.getBoolean(IS_REGISTRATION_ALERT_VIEWED, false)
        set(value) = preferences.edit().putBoolean(IS_REGISTRATION_ALERT_VIEWED, value).apply()

    var isOnboardingPassed: Boolean
        get() = preferences.getBoolean(IS_ONBOARDING_PASSED, false)
        set(value) = preferences.edit().putBoolean(IS_ONBOARDING_PASSED, value).apply()

    var migratedToPlannedWorkouts: Boolean
        get() = preferences.getBoolean(MIGRATED_TO_PLANNED_WORKOUTS, false)
        set(value) = preferences.edit().putBoolean(MIGRATED_TO_PLANNED_WORKOUTS, value).apply()

    var isSyncBug2306Fixed: Boolean
        get() = preferences.getBoolean(SYNC_BUG_2306, false)
        set(value) = preferences.edit().putBoolean(SYNC_BUG_2306, value).apply()

    var lastLaunchTimePremiumScreen: Long
        get() = preferences.getLong(LAST_LAUNCH_TIME_PREMIUM_SCREEN, 0)
        set(value) = preferences.edit().putLong(LAST_LAUNCH_TIME_PREMIUM_SCREEN, value).apply()

    /**
     * A missing key yields an empty set rather than null.
     */
    var authorSubscriptions: Set<String>
        get() = preferences.getStringSet(AUTHOR_SUBSCRIPTIONS, null) ?: emptySet()
        set(value) = preferences.edit().putStringSet(AUTHOR_SUBSCRIPTIONS, value).apply()

    var lastLoadedAuthorSubscriptionTime: Long
        get() = preferences.getLong(LAST_LOADED_AUTHOR_SUBSCRIPTION_TIME, 0)
        set(value) = preferences.edit().putLong(LAST_LOADED_AUTHOR_SUBSCRIPTION_TIME, value).apply()

    var favoriteTrainings: List<String>
        get() {
            // The TypeToken keeps the generic List<String> type at runtime so Gson can rebuild the
            // list from the stored JSON array.
            val listType = object : TypeToken<List<String>>() {}.type
            // With nothing stored the read is the empty string, which Gson parses to null, so the
            // elvis falls back to an empty list; a stored ["a","b"] gives a two-item list.
            return Gson().fromJson(preferences.getString(FAVORITE_TRAININGS, ""), listType) ?: listOf()
        }
        set(value) {
            // Serialised as a JSON array string, so an empty list stores "[]" rather than removing
            // the key.
            val json = Gson().toJson(value)
            preferences.edit().putString(FAVORITE_TRAININGS, json).apply()
        }

    var favoriteExercises: List<String>
        get() {
            // Same scheme as favoriteTrainings, deserialised through ArrayList<String>.
            val listType = object : TypeToken<ArrayList<String>>() {}.type
            return Gson().fromJson(preferences.getString(FAVORITE_EXERCISES, ""), listType) ?: listOf()
        }
        set(value) {
            val json = Gson().toJson(value)
            preferences.edit().putString(FAVORITE_EXERCISES, json).apply()
        }

    var accountType: String
        get() = preferences.getString(ACCOUNT_TYPE, "").orEmpty()
        set(value) = preferences.edit().putString(ACCOUNT_TYPE, value).apply()

    var lastLaunchAppTime: Long
        get() = preferences.getLong(LAST_LAUNCH_APP_TIME, 0)
        set(value) = preferences.edit().putLong(LAST_LAUNCH_APP_TIME, value).apply()

    var quantityActiveDays: Int
        get() = preferences.getInt(QUANTITY_ACTIVE_DAYS, 0)
        set(value) = preferences.edit().putInt(QUANTITY_ACTIVE_DAYS, value).apply()

    var timeFirstStartWorkout: Long
        get() = preferences.getLong(TIME_FIRST_START_WORKOUT, 0)
        set(value) = preferences.edit().putLong(TIME_FIRST_START_WORKOUT, value).apply()

    var totalTimeActiveApp: Long
        get() = preferences.getLong(TOTAL_TIME_ACTIVE_APP, 0)
        set(value) = preferences.edit().putLong(TOTAL_TIME_ACTIVE_APP, value).apply()

    var isProposalRotateScreenWhenWorkoutInProgress: Boolean
        get() = preferences.getBoolean(PROPOSAL_ROTATE_SCREEN_WHEN_WORKOUT_IN_PROGRESS, false)
        set(value) = preferences.edit().putBoolean(PROPOSAL_ROTATE_SCREEN_WHEN_WORKOUT_IN_PROGRESS, value).apply()

    var lastTimeShowedWelcomeMessage: Calendar
        get() = Calendar.getInstance().apply {
            // Each read builds a fresh Calendar in the device's default zone set to the stored
            // millis; with nothing stored it lands on the epoch (0 ms).
            timeInMillis = preferences.getLong(LAST_TIME_SHOWED_WELCOME_MESSAGE, 0)
        }
        set(value) = preferences.edit().putLong(LAST_TIME_SHOWED_WELCOME_MESSAGE, value.timeInMillis).apply()

    var lastPremiumStatus: String
        get() = preferences.getString(LAST_PREMIUM_STATUS, "").orEmpty()
        set(value) = preferences.edit().putString(LAST_PREMIUM_STATUS, value).apply()

    /**
     * Falls back to "organic_android" while no source has been stored.
     */
    var installSource: String
        get() = preferences.getString(INSTALL_SOURCE, "organic_android").orEmpty()
        set(value) = preferences.edit().putString(INSTALL_SOURCE, value).apply()

    var isViewedAuthorPrograms: Boolean
        get() = preferences.getBoolean(VIEWED_AUTHOR_PROGRAMS, false)
        set(value) = preferences.edit().putBoolean(VIEWED_AUTHOR_PROGRAMS, value).apply()

    var isViewedAuthorWorkouts: Boolean
        get() = preferences.getBoolean(VIEWED_AUTHOR_WORKOUTS, false)
        set(value) = preferences.edit().putBoolean(VIEWED_AUTHOR_WORKOUTS, value).apply()

    var firstOpenViaDeeplink: Boolean
        get() = preferences.getBoolean(FIRST_OPEN_VIA_DEEPLINK, false)
        set(value) = preferences.edit().putBoolean(FIRST_OPEN_VIA_DEEPLINK, value).apply()

    /**
     * Replaces the whole stored map with the JSON of paths; entries are not merged with what was
     * stored before.
     */
    fun updateDownloadedVideos(paths: HashMap<String, String>) {
        val json = Gson().toJson(paths)
        preferences.edit().putString(DOWNLOADED_VIDEOS, json).apply()
    }

    fun getDownloadedVideos(): HashMap<String, String>? {
        val listType = object : TypeToken<HashMap<String, String>>() {}.type
        // Returns null, not an empty map, when nothing has been stored, because Gson parses the
        // empty default to null.
        return Gson().fromJson(preferences.getString(DOWNLOADED_VIDEOS, ""), listType)
    }

    fun lastRepsForExercise(exerciseId: String): Float {
        // The key is the prefix followed by the id, so id "42" reads "last_reps_for_exercise_42";
        // an exercise never saved reads 10.
        return preferences.getFloat(LAST_REPS_FOR_EXERCISE + exerciseId, 10f)
    }

    fun saveRepsForExercise(exerciseId: String, repsCount: Float) {
        preferences.edit().putFloat(LAST_REPS_FOR_EXERCISE + exerciseId, repsCount).apply()
    }

    fun lastTimeForExercise(exerciseId: String): Long {
        // Defaults to 60 for an exercise with no saved time; saveTimeForExercise stores the value
        // in seconds.
        return preferences.getLong(LAST_TIME_FOR_EXERCISE + exerciseId, 60)
    }

    fun saveTimeForExercise(exerciseId: String, timeSeconds: Long) {
        preferences.edit().putLong(LAST_TIME_FOR_EXERCISE + exerciseId, timeSeconds).apply()
    }

    fun lastDistanceForExercise(exerciseId: String): Float {
        // Defaults to 1.0 for an exercise with no saved distance.
        return preferences.getFloat(LAST_DISTANCE_FOR_EXERCISE + exerciseId, 1.0f)
    }

    fun saveDistanceForExercise(exerciseId: String, distanceKm: Float) {
        preferences.edit().putFloat(LAST_DISTANCE_FOR_EXERCISE + exerciseId, distanceKm).apply()
    }

    fun lastWeightForExercise(exerciseId: String): Float {
        // Defaults to 0 when no weight was saved for the exercise.
        return preferences.getFloat(LAST_WEIGHT_FOR_EXERCISE + exerciseId, 0f)
    }

    fun saveWeightForExercise(exerciseId: String, weightKg: Float) {
        preferences.edit().putFloat(LAST_WEIGHT_FOR_EXERCISE + exerciseId, weightKg).apply()
    }

    fun resetFirstLaunchForOldUser() {
        // Writes 0 to the "first_launch" key read by firstLaunchOldApp; FIRST_LAUNCH_APP_TIME is
        // left as it is.
        preferences.edit().putLong("first_launch", 0).apply()
    }

    /**
     * Reading this property may write: the category is assigned once and then reused.
     */
    val userCategory: Int
        get() {
            var category = preferences.getInt(USER_CATEGORY, 0)
            // 0 (never set) and 1 both count as unassigned, so any stored value of 1 or below is
            // replaced.
            if (category <= 1) {
                // генерируем категорию
                category = Random().asKotlinRandom().nextInt(2, 4)
                preferences.edit().putInt(USER_CATEGORY, category).apply()
            }
            return category
        }

    val firstLaunchAppTime: Long
        get() {
            var firstLaunchAppTime = preferences.getLong(FIRST_LAUNCH_APP_TIME, 0)
            // 0 marks the time as not yet recorded; the first read stamps the current wall-clock
            // millis and persists it, so later reads return that same instant.
            if (firstLaunchAppTime == 0L) {
                // первый запуск
                firstLaunchAppTime = System.currentTimeMillis()
                preferences.edit().putLong(FIRST_LAUNCH_APP_TIME, firstLaunchAppTime).apply()
            }
            return firstLaunchAppTime
        }

    fun saveProgramUsageCount(addedProgramId: String, count: Int) {
        // The key is prefix, underscore and id, for example "program_usage_7";
        // getProgramUsageCount reads the same key and returns 0 for a program never saved.
        preferences.edit().putInt(PROGRAM_USAGE + "_" + addedProgramId, count).apply()
    }

    fun getProgramUsageCount(addedProgramId: String): Int {
        return preferences.getInt(PROGRAM_USAGE + "_" + addedProgramId, 0)
    }

    fun isWarmUpEnabled(addedProgramId: String): Boolean {
        return  false
    }

    fun saveWarmUpState(addedProgramId: String, enabled: Boolean) {
        preferences.edit().putBoolean(WARM_UP_STATE + "_" + addedProgramId, enabled).apply()
    }

    /**
     * Resets a subset of keys through the setters and direct edits, each with its own apply();
     * others, such as the rating flags, onboarding, upload flags, install source, account type,
     * downloaded videos and per-exercise or per-program values, keep their stored values.
     */
    fun clear() {
        trainingRemindWorkerUuid = ""
        isSocialNetworkInfoOnPause = false
        socialNetworkOnTrainingShowed = false
        showSocialNetworkOnTrainingLastTimestamp = 0
        isRegistrationAlertViewed = false
        migratedToPlannedWorkouts = false
        // Stores "[]" rather than removing the key, so the getter afterwards returns an empty
        // list.
        favoriteExercises = listOf()
        // Written directly because userCategory has no setter; 0 makes the next read draw a new
        // category.
        preferences.edit().putInt(USER_CATEGORY, 0).apply()
        // Zero here makes the next firstLaunchAppTime read stamp the current time as a new first
        // launch.
        preferences.edit().putLong(FIRST_LAUNCH_APP_TIME, 0).apply()
        lastLaunchTimePremiumScreen = 0
        quantityActiveDays = 0
        timeFirstStartWorkout = 0
        totalTimeActiveApp = 0
        authorSubscriptions = emptySet()
        lastLoadedAuthorSubscriptionTime = 0
        favoriteTrainings = listOf()
        lastPremiumStatus = ""
    }

    companion object {
        /**
         * These strings are the keys on disk; renaming one makes values already stored under the
         * old name unreachable.
         */
        private const val TRAINING_REMIND_WORKER_UUID = "training_remind_worker_uuid"
        private const val IS_DEVICE_PROTECTED_ALERT_SHOWED = "is_device_protected_alert_showed"
        private const val RATE_APP_LAST_TIMESTAMP = "rate_app_timestamp"
        private const val APP_HIGHRATED = "app_highrated"
        private const val APP_RATED = "app_rated"
        private const val IS_SOCIAL_NETWORK_INFO_ON_PAUSE = "is_social_network_info_on_pause"
        private const val IS_REGISTRATION_ALERT_VIEWED = "is_registration_alert_viewed"
        private const val IS_ONBOARDING_PASSED = "is_onboarding_passed"
        private const val SHOW_SOCIAL_NETWORK_ON_TRAINING_LAST_TIMESTAMP =
            "show_social_network_on_training_last_timestamp"
        private const val SOCIAL_NETWORK_ON_TRAINING_SHOWED = "social_network_on_training_showed"
        private const val FORCE_UPLOAD_STARTED_WORKOUTS = "force_upload_started_workouts"
        private const val FORCE_UPLOAD_COMPLETED_WORKOUTS = "force_upload_completed_workouts"
        private const val MIGRATED_TO_PLANNED_WORKOUTS = "planned_workouts_migration"
        private const val SYNC_BUG_2306 = "sync_bug_2306"
        private const val LAST_LAUNCH_TIME_PREMIUM_SCREEN = "last_launch_time_premium_screen"
        private const val AUTHOR_SUBSCRIPTIONS = "author_subscriptions"
        private const val LAST_LOADED_AUTHOR_SUBSCRIPTION_TIME =
            "last_loaded_author_subscription_time"
        private const val FAVORITE_TRAININGS = "favorite_trainings"
        private const val FAVORITE_EXERCISES = "favorite_exercises"
        private const val ACCOUNT_TYPE = "account_type"
        private const val LAST_LAUNCH_APP_TIME = "last_launch_app_time"
        private const val QUANTITY_ACTIVE_DAYS = "quantity_active_days"
        private const val TIME_FIRST_START_WORKOUT = "time_first_start_workout"
        private const val TOTAL_TIME_ACTIVE_APP = "total_time_active_app"
        private const val PROPOSAL_ROTATE_SCREEN_WHEN_WORKOUT_IN_PROGRESS =
            "proposal_rotate_screen_when_workout_in_progress"
        private const val LAST_TIME_SHOWED_WELCOME_MESSAGE = "last_time_showed_welcome_message"
        private const val LAST_PREMIUM_STATUS = "last_premium_status"
        private const val INSTALL_SOURCE = "install_source"
        private const val VIEWED_AUTHOR_PROGRAMS = "viewed_author_programs"
        private const val VIEWED_AUTHOR_WORKOUTS = "viewed_author_workouts"
        private const val FIRST_OPEN_VIA_DEEPLINK = "first_open_via_deeplink"
        private const val DOWNLOADED_VIDEOS = "downloaded_videos"
        private const val LAST_REPS_FOR_EXERCISE = "last_reps_for_exercise_"
        private const val LAST_TIME_FOR_EXERCISE = "last_time_for_exercise_"
        private const val LAST_DISTANCE_FOR_EXERCISE = "last_distance_for_exercise_"
        private const val LAST_WEIGHT_FOR_EXERCISE = "last_weight_for_exercise_"
        private const val USER_CATEGORY = "user_category"
        private const val FIRST_LAUNCH_APP_TIME = "first_launch_app_time"
        private const val PROGRAM_USAGE = "program_usage"
        private const val WARM_UP_STATE = "warm_up_state"
    }
}
