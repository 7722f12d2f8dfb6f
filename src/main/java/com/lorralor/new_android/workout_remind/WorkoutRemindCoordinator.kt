/*
 * Keeps a single delayed WorkManager reminder job in step with the self profile's
 * training-notification settings. Construction injects preferences and calls refreshWorkManager.
 * That call opens a Realm on the main thread, listens to the profile results and runs
 * setupWorkManager, and any later profile change runs setupWorkManager again. setupWorkManager
 * cancels the job whose id is stored in preferences. When notifications are enabled, it also
 * enqueues a new one-shot job delayed until the next notification time and stores that job's id.
 * The worker calls refreshWorkManager after it fires, so each run schedules the following one.
 */
package com.lorralor.new_android.workout_remind

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.lorralor.new_android.App
import com.lorralor.new_android.Preferences
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.repos.getProfiles
import com.lorralor.new_android.repos.getSelfProfile
import com.lorralor.new_android.utils.getFormatDuration
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.Realm
import io.realm.RealmResults
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class WorkoutRemindCoordinator(context: Context) {

    companion object {
        const val TAG = "WorkoutRemind"
    }

    @Inject
    lateinit var preferences: Preferences

    private lateinit var realm: Realm

    private lateinit var profiles: RealmResults<ProfileRealm>

    /**
     * Fires on any change to the profile results, so edits to the notification settings reschedule
     * the reminder straight away.
     */
    private val profileChangeListener =
        OrderedRealmCollectionChangeListener<RealmResults<ProfileRealm>> { _, _ ->
            setupWorkManager()
        }

    init {
        App.appComponent.inject(this)
        refreshWorkManager(context)
    }

    fun refreshWorkManager(context: Context) {
        // Realm instances and their change listeners are bound to the thread that created them,
        // and posting to the main looper thread lets the listener get updates even when the worker
        // thread calls this.
        context.runOnUiThread {
            Timber.tag(TAG).d("------refreshWorkManager-------")
            // Each refresh opens a new instance, so the previous one is closed before it is
            // replaced.
            if (this@WorkoutRemindCoordinator::realm.isInitialized){
                realm.close()
            }
            realm = Realm.getDefaultInstance()
            profiles = realm.getProfiles()
            profiles.addChangeListener(profileChangeListener)
            setupWorkManager()
        }
    }

    private fun setupWorkManager() {
        val profile = realm.getSelfProfile()

        val oldWorkerUUID = preferences.trainingRemindWorkerUuid
        val workManager = WorkManager.getInstance()

        if (profile != null && profile.isNotificationTrainingEnabled) {
            cancelOldWorker(oldWorkerUUID, workManager)

            val workRequest = workRequest()
            workManager.enqueue(workRequest)
            preferences.trainingRemindWorkerUuid = workRequest.id.toString()
            Timber.tag(TAG).d("setupWorker = ${workRequest.id}")
        } else {
            cancelOldWorker(oldWorkerUUID, workManager)
        }
    }

    private fun cancelOldWorker(preferencesWorkerUUID: String, workManager: WorkManager) {
        // An empty stored id means no job has been recorded yet, so nothing is cancelled.
        if (preferencesWorkerUUID.isNotEmpty()) {
            val currentWorkerUUID = UUID.fromString(preferencesWorkerUUID)
            Timber.tag(TAG).d("cancelOldWorker = $currentWorkerUUID")
            workManager.cancelWorkById(currentWorkerUUID)
        }
    }

    private fun workRequest(): WorkRequest {
        val workDelay = getNotificationTime()
        Timber.tag(TAG).d("workDelay ${workDelay.getFormatDuration()}")

        return OneTimeWorkRequestBuilder<WorkoutRemindWorker>()
            .setInitialDelay(workDelay, TimeUnit.SECONDS)
            .build()
    }

    // Seconds until the configured notification time, moved to the next day if it has already passed
    private fun getNotificationTime(): Long {
        val profile = realm.getSelfProfile()

        val workoutTimeFromSettings = profile?.notificationTimeInSeconds ?: 0L
        val currentDate = Calendar.getInstance()
        val currentTime =
            currentDate[Calendar.HOUR_OF_DAY] * 3600L + currentDate[Calendar.MINUTE] * 60L + (currentDate[Calendar.SECOND] - 1)

        return if (currentTime > workoutTimeFromSettings) {
            TimeUnit.DAYS.toSeconds(1) + workoutTimeFromSettings - currentTime
        } else {
            workoutTimeFromSettings - currentTime
        }
    }

}
