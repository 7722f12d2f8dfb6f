package com.lorralor.new_android.start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zzp
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfileActivity
import com.lorralor.new_android.presentation.sign_up.SignUpActivity
import com.lorralor.new_android.presentation.splash.SplashActivity
import com.lorralor.new_android.startManifestProviders
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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
        startManifestProviders()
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

    @Test
    fun anonymousUserSignsUpWithGoogleKeepingTheAccountAndGoesOnToEditTheProfile() {
        // as the profile tab opens it for an anonymous user
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, SignUpActivity.createIntent(context, true))
            .setup().get()
        signUp.findViewById<View>(R.id.btnGoogle).performClick()
        val request = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component!!.className)

        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, googleSignInAnswer("Anna"))
        // (the avatar is fetched with Glide, which answers on the main thread)
        for (wait in 1..100) {
            idle()
            if (signUp.isFinishing) break
            Thread.sleep(20)
        }

        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(uid, user.uid)
        assertFalse(user.isAnonymous)
        assertFalse(Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!.isAnonymous)
        assertTrue(signUp.isFinishing)
        val next = shadowOf(context).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, next.component!!.className)
        assertEquals("Anna", (next.getSerializableExtra("user_info") as BaseUserInfo).name)
    }

    /**
     * What Google's sign-in screen gives back for a chosen account: the account in the result, and
     * the account remembered as the last signed in (GoogleSignIn.getLastSignedInAccount). Both are
     * done with play-services-auth 17.0.0's own (obfuscated) calls, as its screen does.
     */
    private fun googleSignInAnswer(givenName: String): Intent {
        val account = GoogleSignInAccount.zaa("""{"id": "google-1", "tokenId": "google-id-token-1",
            "email": "anna@gmail.com", "givenName": "$givenName", "obfuscatedIdentifier": "google-1",
            "expirationTime": "${System.currentTimeMillis() / 1000 + 3600}", "grantedScopes": ["email"]}""")
        zzp.zzd(context).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        return Intent().putExtra("googleSignInAccount", account)
    }
}
