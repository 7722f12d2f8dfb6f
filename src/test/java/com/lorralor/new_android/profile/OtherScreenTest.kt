/*
 * Drives the profile tab's "more" screen under Robolectric. openFromProfile goes the user's way
 * through MainActivity and builds OtherActivity from the intent MainActivity started, so its
 * extras arrive as they would on a device. Each test signs a user in first, and the premium test
 * writes the status before the screen is built.
 */
package com.lorralor.new_android.profile

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.other.OtherActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The "more" screen opened from the profile tab: the user's id, the links, the support chat of premium users. */
@RunWith(RobolectricTestRunner::class)
class OtherScreenTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the main looper's tasks that are due now without moving the clock; each tap is followed
     * by it so work the tap posts is done before the next lookup or assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun signIn() {
        ProfileTestUser.signIn("Anna")
    }

    /** Taps "more" on the profile tab and opens the screen it starts. */
    private fun openFromProfile(): OtherActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context, false))
            .setup().get()
        idle()
        main.findViewById<View>(R.id.btnProfile).performClick()
        idle()
        main.findViewById<View>(R.id.itemMore).performClick()
        idle()
        // Takes the intent off the shadow's queue of started activities, so a second call would
        // see the next one or null.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(OtherActivity::class.java.name, started.component!!.className)
        val other = Robolectric.buildActivity(OtherActivity::class.java, started).setup().get()
        idle()
        return other
    }

    @Test
    fun showsAndCopiesTheUserIdAndOpensThePrivacyPolicy() {
        val other = openFromProfile()
        // The uid of the user signed in before the test; currentUser!! fails the test if nobody is
        // signed in.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(uid, other.findViewById<TextView>(R.id.tvUserId).text.toString())
        // the support chat is for premium users only
        assertEquals(View.GONE, other.findViewById<View>(R.id.itemIntercom).visibility)

        other.findViewById<View>(R.id.itemCopyUserId).performClick()
        idle()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(uid, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // No idle follows this tap, so the view intent has to be started within the click itself.
        other.findViewById<View>(R.id.itemPrivacyPolicy).performClick()
        val opened = shadowOf(other).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://fitly.example/privacypolicy", opened.dataString)
    }

    @Test
    fun premiumUserIsOfferedTheSupportChat() {
        ProfileTestUser.grantPremiumAsServer()
        assertEquals(View.VISIBLE, openFromProfile().findViewById<View>(R.id.itemIntercom).visibility)
    }
}
