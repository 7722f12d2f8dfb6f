/*
 * Checks the daily reminder and the sign-up screen, each starting from one anonymous Firebase user
 * whose Realm profile is the only profile. The reminder test starts the stored worker by hand
 * through WorkManager's processor and polls its state. It then reads the notification and the next
 * worker's id from the preferences. The sign-up tests tap a provider and hand SignUpActivity the
 * result that provider's screen would return. They wait until the activity finishes, then compare
 * the Firebase user, the Realm profile and the next started activity with the anonymous uid and
 * the server copy written to Firestore.
 */
package com.lorralor.new_android.start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zzp
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.BaseUserInfo
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_profile.EditProfileActivity
import com.lorralor.new_android.presentation.sign_up.SignUpActivity
import com.lorralor.new_android.presentation.splash.SplashActivity
import com.lorralor.new_android.startManifestProviders
import com.vk.sdk.VKServiceActivity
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
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import java.util.UUID

/** The daily workout reminder as WorkManager runs it, and the sign-up screen (Google, VK, Facebook). */
@RunWith(RobolectricTestRunner::class)
class RemindAndSignUpTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Set by anonymousUser; the sign-up tests compare the final Firebase uid with it to see
     * whether the anonymous account was kept or left for another one.
     */
    private lateinit var uid: String

    /** An anonymous user, as the splash signs a new one in, with a stored profile. */
    @Before
    fun anonymousUser() {
        startManifestProviders()
        // Signing out first makes signInAnonymously create a new anonymous user, also when
        // anonymousUser runs a second time within one test.
        FirebaseAuth.getInstance().signOut()
        // Reading result at once needs the task to be complete already; Task.getResult throws
        // IllegalStateException while it is still running.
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
        // The reminder request's id is read from the preferences once MainActivity is set up;
        // UUID.fromString throws if no valid id was stored.
        val due = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)

        // When the delay is up WorkManager's scheduler hands the request to its processor, which
        // makes the worker with the configured factory and starts it on the main thread; doWork
        // runs on WorkManager's background thread.
        (workManager as WorkManagerImpl).processor.startWork(due.toString())
        // Polls up to 200 times with 20 ms sleeps, about 4 s, idling the main looper each round
        // because the worker is made and started there; a timeout is not a failure here, the state
        // assertion below reports it.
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
        // savedIntent is the intent wrapped in the notification's PendingIntent, so a tap on the
        // reminder opens the splash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)
        val next = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)
        // A new id in the preferences, pointing at an enqueued request, shows the worker scheduled
        // the next reminder instead of leaving only the finished one.
        assertNotEquals(due, next)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(next).get().state)
    }

    @Test
    fun anonymousUserSignsUpWithGoogleKeepingTheAccountAndGoesOnToEditTheProfile() {
        val signUp = signUpScreen()
        signUp.findViewById<View>(R.id.btnGoogle).performClick()
        val request = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, request.intent.component!!.className)

        // receiveResult calls the activity's onActivityResult with the request code of the
        // matching request and the given result code and data.
        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, googleSignInAnswer("Anna"))
        awaitFinish(signUp)

        val user = FirebaseAuth.getInstance().currentUser!!
        // Same uid as the anonymous user: the Google account was attached to it instead of
        // replacing it.
        assertEquals(uid, user.uid)
        assertFalse(user.isAnonymous)
        assertFalse(Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!.isAnonymous)
        assertTrue(signUp.isFinishing)
        val next = shadowOf(context).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, next.component!!.className)
        // The profile editor gets the Google account's given name in a BaseUserInfo extra; the
        // cast throws if the extra has another type.
        assertEquals("Anna", (next.getSerializableExtra("user_info") as BaseUserInfo).name)
    }

    @Test
    fun vkUserSignsUpThenSignsInAgainToTheSameAccount() {
        val first = signUpScreen()
        signInWithVk(first, "4242")
        awaitFinish(first)
        val vkUid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(uid, vkUid)
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertFalse(Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!.isAnonymous)
        assertEquals(EditProfileActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)

        // the server keeps the profile the user saved; later a new anonymous user of this device
        // signs in with the same VK account
        FirebaseFirestore.getInstance().collection("profiles").document(vkUid)
            .set(mapOf("id" to vkUid, "name" to "Ivan", "isAnonymous" to false, "isOnboardingPassed" to true))
        // Runs the setup again: signs out, stores a new anonymous uid in uid and wipes Realm, as
        // on a fresh device.
        anonymousUser()
        val second = signUpScreen()
        signInWithVk(second, "4242")
        awaitFinish(second)

        assertEquals(vkUid, FirebaseAuth.getInstance().currentUser!!.uid)
        // single() shows the new anonymous profile did not stay beside the returning account's
        // one, and the name comes from the server copy.
        val profile = Realm.getDefaultInstance().where(ProfileRealm::class.java).findAll().single()
        assertEquals(vkUid, profile.id)
        assertEquals("Ivan", profile.name)
        // An account with a stored profile goes to the main screen, not to the profile editor as
        // on the first sign-up.
        assertEquals(MainActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelledFacebookLoginStaysAnonymousAndFacebooksTokenSignsTheUserIn() {
        val signUp = signUpScreen()
        signUp.findViewById<View>(R.id.btnFacebook).performClick()
        val cancelled = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, cancelled.intent.component!!.className)
        // (the user leaves Facebook's screen with back)
        shadowOf(signUp).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(signUp.isFinishing)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)

        signUp.findViewById<View>(R.id.btnFacebook).performClick()
        val login = shadowOf(signUp).nextStartedActivityForResult
        shadowOf(signUp).receiveResult(login.intent, Activity.RESULT_OK, facebookLoginAnswer(login.intent, "fb-token-1"))
        // (then the SDK fetches the user's Facebook profile)
        Profile.setCurrentProfile(Profile("fb-1", "Boris", null, "Petrov", "Boris Petrov", null))
        awaitFinish(signUp)

        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        FirebaseAuth.getInstance().signOut()
        // Signing in again with only the Facebook token reaches the anonymous uid, so the
        // credential was linked to the kept account.
        val facebookAccount = FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-1"))
        assertEquals(uid, facebookAccount.result!!.user!!.uid)
        val next = shadowOf(context).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, next.component!!.className)
        assertEquals("Boris", (next.getSerializableExtra("user_info") as BaseUserInfo).name)
    }

    @Test
    fun googleAccountHeldByAnotherAccountShowsThatAccountsProfileAndDropsTheAnonymousData() {
        // Anna signed up with Google before; the server keeps her profile
        val anna = FirebaseAuth.getInstance()
            .signInWithCredential(GoogleAuthProvider.getCredential("google-id-token-2", null)).result!!.user!!.uid
        FirebaseFirestore.getInstance().collection("profiles").document(anna)
            .set(mapOf("id" to anna, "name" to "Anna", "isAnonymous" to false, "isOnboardingPassed" to true))
        anonymousUser()
        val signUp = signUpScreen()
        signUp.findViewById<View>(R.id.btnGoogle).performClick()
        val request = shadowOf(signUp).nextStartedActivityForResult
        // The id token matches the one the earlier account was made with, so Firebase sees the
        // same Google credential.
        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, googleSignInAnswer("Anna", "google-id-token-2"))
        awaitFinish(signUp)

        assertEquals(anna, FirebaseAuth.getInstance().currentUser!!.uid)
        // Only the existing account's profile is left in Realm; the anonymous profile is gone.
        assertEquals(listOf(anna), Realm.getDefaultInstance().where(ProfileRealm::class.java).findAll().map { it.id })
        // MainActivity is built from the intent sign-up started; its profile tab should show the
        // name from the server's profile.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.btnProfile).performClick()
        idle()
        assertEquals("Anna", main.findViewById<TextView>(R.id.tvName).text.toString())
    }

    /** SignUpActivity as the profile tab opens it for an anonymous user. */
    private fun signUpScreen() =
        Robolectric.buildActivity(SignUpActivity::class.java, SignUpActivity.createIntent(context, true)).setup().get()

    /** Sign-up goes on through callbacks on the main thread (Firestore, Glide, the SDKs' requests). */
    private fun awaitFinish(signUp: Activity) {
        // Up to 100 rounds of idle and a 20 ms sleep, about 2 s; the loop does not fail on
        // timeout, the assertions after it do.
        for (wait in 1..100) {
            idle()
            if (signUp.isFinishing) break
            Thread.sleep(20)
        }
    }

    /**
     * Taps VK and runs VK's SDK screen (VKServiceActivity), whose login page (VK's OAuth dialog)
     * is sent on to VK's redirect page with the user's token; the screen's result goes back.
     */
    private fun signInWithVk(signUp: Activity, vkUserId: String) {
        signUp.findViewById<View>(R.id.btnVk).performClick()
        val request = shadowOf(signUp).nextStartedActivityForResult
        val vk = Robolectric.buildActivity(VKServiceActivity::class.java, request.intent).setup().get()
        // The latest dialog is the one the VK screen showed on setup; its WebView is looked up by
        // the SDK's own id.
        val page = ShadowDialog.getLatestDialog().findViewById<WebView>(com.vk.sdk.R.id.copyUrl)
        // Feeding the redirect straight to the page's WebViewClient completes the login: the
        // fragment carries token vk-token-<id>, expires_in 86400 s (one day) and the user id.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page,
            "https://oauth.vk.com/blank.html#access_token=vk-token-$vkUserId&expires_in=86400&user_id=$vkUserId")
        idle()
        assertTrue(vk.isFinishing)
        shadowOf(signUp).receiveResult(request.intent, shadowOf(vk).resultCode, shadowOf(vk).resultIntent)
    }

    /**
     * What Facebook's login screen gives back for a token: LoginClient's result for the request it
     * was started with (made by the SDK's own package-private call, as its screen does).
     */
    private fun facebookLoginAnswer(loginIntent: Intent, token: String): Intent {
        val request = loginIntent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        // A token for user fb-1 with public_profile and email, from the web view source, expiring
        // 3600_000 ms (one hour) from now and refreshed now.
        val accessToken = AccessToken(token, FacebookSdk.getApplicationId(), "fb-1", listOf("public_profile", "email"),
            null, null, AccessTokenSource.WEB_VIEW, Date(System.currentTimeMillis() + 3600_000), Date(), null)
        // Reflection: the nested Result class is looked up by name, createTokenResult is found by
        // the request's runtime class and AccessToken, made accessible, and invoked with a null
        // receiver as a static method.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, accessToken)
        return Intent().putExtra("com.facebook.LoginFragment:Result", result as Parcelable)
    }

    /**
     * What Google's sign-in screen gives back for a chosen account: the account in the result, and
     * the account remembered as the last signed in (GoogleSignIn.getLastSignedInAccount). Both are
     * done with play-services-auth 17.0.0's own (obfuscated) calls, as its screen does.
     */
    private fun googleSignInAnswer(givenName: String, idToken: String = "google-id-token-1"): Intent {
        // expirationTime is in seconds: at 5_000_000 ms now it is 5_000 + 3600 = 8_600, one hour
        // ahead.
        val account = GoogleSignInAccount.zaa("""{"id": "google-1", "tokenId": "$idToken",
            "email": "anna@gmail.com", "givenName": "$givenName", "obfuscatedIdentifier": "google-1",
            "expirationTime": "${System.currentTimeMillis() / 1000 + 3600}", "grantedScopes": ["email"]}""")
        zzp.zzd(context).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
        return Intent().putExtra("googleSignInAccount", account)
    }
}
