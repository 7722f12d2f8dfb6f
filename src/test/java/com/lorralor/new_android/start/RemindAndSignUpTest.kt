package com.lorralor.new_android.start

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.splash.SplashActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The daily workout reminder as WorkManager runs it, and the sign-up screen. */
@RunWith(RobolectricTestRunner::class)
class RemindAndSignUpTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private lateinit var uid: String

    /** An anonymous user, as the splash signs a new one in, with a stored profile. */
    @Before
    fun anonymousUser() {
        // androidx.startup's provider sets WorkManager up, as Android does at process start (see StartTest)
        try {
            WorkManager.getInstance(context)
        } catch (notStarted: IllegalStateException) {
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lorralor.new_android.androidx-startup")
        }
        FirebaseAuth.getInstance().signOut()
        uid = FirebaseAuth.getInstance().signInAnonymously().result!!.user!!.uid
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.deleteAll()
            realm.copyToRealm(ProfileRealm().apply {
                id = uid
                isAnonymous = true
                isOnboardingPassed = true
            })
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dueReminderShowsTheNotificationAndSchedulesTheNextOne() {
        Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context, false)).setup()
        idle()
        val workManager = WorkManager.getInstance(context)
        val due = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)

        // When the delay is up WorkManager's scheduler hands the request to its processor, which
        // makes the worker with the configured factory and starts it on the main thread; doWork
        // runs on WorkManager's background thread.
        (workManager as WorkManagerImpl).processor.startWork(due.toString())
        for (wait in 1..200) {
            idle()
            if (workManager.getWorkInfoById(due).get().state.isFinished) break
            Thread.sleep(20)
        }
        idle()

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(due).get().state)
        val reminder = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals("Time to work out", reminder.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your workout is waiting for you", reminder.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(SplashActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)
        val next = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)
        assertNotEquals(due, next)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(next).get().state)
    }
}
