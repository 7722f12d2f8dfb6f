/*
 * Runs the first-launch onboarding that StartActivity opens as HelloActivity, tapping through its
 * four pages, and hands HelloActivity's result back to StartActivity. One test declines Facebook
 * and checks the stored notification time and that a second launch skips onboarding. The other
 * logs in with a device Facebook account and waits until the server knows the user.
 */
package com.lanberix.coach

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.support.v4.view.ViewPager
import com.facebook.Session
import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.button
import com.lanberix.Screens.context
import com.lanberix.Screens.idleUntil
import com.lanberix.Screens.settle
import com.lanberix.coach.api.API
import com.lanberix.my_coach.lib.R
import com.lanberix.workouter.saves.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class OnboardingTest : PreviousVersionTest() {

    /**
     * Each test starts with no active Facebook session and no device account, so only a test that
     * sets one can log in.
     */
    @Before
    fun signedOut() {
        Session.setActiveSession(null)
        Session.setDeviceAccount(null, null, null, null)
    }

    /** Goes through the four pages as a user; on the last one taps [lastButton]. */
    private fun onboard(lastButton: String): ActivityController<StartActivity> {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup()
        // With nothing stored, StartActivity starts HelloActivity for a result; that intent builds
        // the onboarding screen.
        val hello = shadowOf(start.get()).nextStartedActivityForResult
        assertEquals(HelloActivity::class.java.name, hello.intent.component!!.className)
        val onboarding = Robolectric.buildActivity(HelloActivity::class.java, hello.intent).setup().get()
        val pages = onboarding.findViewById<ViewPager>(R.id.pagerHA)

        button(pages, "I am ready").performClick()
        assertEquals(1, pages.currentItem)
        settle()
        button(pages, "Select time").performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // The picked 7:30 is what the first test later reads as noti_hours and noti_minutes;
        // confirming also moves to page 2.
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(2, pages.currentItem)
        settle()
        button(pages, "Invite a friend").performClick()
        assertEquals(3, pages.currentItem)
        settle()
        button(pages, lastButton).performClick()

        val shadow = shadowOf(onboarding)
        assert(onboarding.isFinishing)
        // Delivers HelloActivity's result code to StartActivity as a return would, with no data.
        shadowOf(start.get()).receiveResult(hello.intent, shadow.resultCode, null)
        return start
    }

    @Test
    fun firstLaunchRunsOnboardingOnce() {
        onboard("Cancel") // no Facebook

        val account = Account()
        account.getAll(context)
        assertNotEquals(0L, account.first_launch)
        assertEquals("no", account.token)
        assertEquals(7, account.noti_hours)
        assertEquals(30, account.noti_minutes)
        // the next launch goes straight to the hub
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val again = Robolectric.buildActivity(StartActivity::class.java).setup()
        assertNull(shadowOf(again.get()).nextStartedActivity)
    }

    @Test
    fun facebookLoginAtTheEndRegistersTheUser() {
        Session.setDeviceAccount("10", "Ada", "Lovelace", "ada@example.com")
        onboard("Log in with Facebook")

        val account = Account()
        // Registration runs in the background; the loop rereads Account until a token and a sync
        // date are stored, and fails after 15 seconds.
        idleUntil { account.getAll(context); account.token != null && account.sync_date != 0L }
        assertEquals("ada@example.com", account.email)
        assertEquals("10", account.facebook_id)
        // single() also shows the server holds only this user, since the base class resets it when
        // the test is made.
        val board = API(context).loadLiderboard(account.token, 10, 0)
        assertEquals("Ada Lovelace", board.list.single().fullname)
    }
}
