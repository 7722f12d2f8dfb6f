/*
 * Robolectric tests cover the main screen's bottom navigation, which premium screen "become Pro"
 * opens for a stored user category, and the premium plan screens, whose purchases end unpaid.
 * Before each test a user is signed in through ProfileTestUser. Each test builds an activity with
 * buildActivity().setup(), taps views, drains the main looper, then checks visibility, the class
 * of the started activity, the product ids BillingClient.launchedFlows recorded and whether the
 * profile became premium. The category is written to default shared preferences before the main
 * screen is started, and the profile test changes premiumStatus in Realm while the profile tab
 * stays open.
 */
package com.lorralor.new_android.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity
import com.lorralor.new_android.presentation.premium.v3.PremiumV3Activity
import com.lorralor.new_android.presentation.profile.ProfileFragment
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

/** The main screen's tabs, the premium screen chosen by user category, and an unpaid purchase. */
@RunWith(RobolectricTestRunner::class)
class MainAndPremiumTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ProfileTestUser.signIn("Anna")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context, false))
            .setup().get()
        idle()
        return main
    }

    private fun openProfileTab(main: MainActivity): View {
        main.findViewById<View>(R.id.btnProfile).performClick()
        idle()
        // The cast fails if the fragment in that slot is not a ProfileFragment.
        return (main.supportFragmentManager.findFragmentById(R.id.fragmentProfile) as ProfileFragment).requireView()
    }

    /**
     * commit() writes synchronously, so the category is stored before the next screen reads it.
     */
    private fun storeUserCategory(category: Int) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("user_category", category).commit()

    /** Taps "become Pro" on the profile tab and returns the screen it starts. */
    private fun becomeProFromProfile(): String? {
        openProfileTab(startMain()).findViewById<View>(R.id.btnBecomeProMember).performClick()
        idle()
        // Null when the tap started nothing.
        return shadowOf(context).nextStartedActivity?.component?.className
    }

    @Test
    fun bottomNavigationShowsOneTabAtATime() {
        val main = startMain()
        val containers = listOf(R.id.feedContainer, R.id.homeContainer, R.id.workoutsContainer,
            R.id.statisticContainer, R.id.profileContainer)
        // Lists the containers that are VISIBLE; after each tap exactly one is expected.
        fun shown() = containers.filter { main.findViewById<View>(it).visibility == View.VISIBLE }

        // No idle between tap and check: switching tabs takes effect at once.
        main.findViewById<View>(R.id.btnStatistic).performClick()
        assertEquals(listOf(R.id.statisticContainer), shown())
        main.findViewById<View>(R.id.btnProfile).performClick()
        assertEquals(listOf(R.id.profileContainer), shown())
        assertTrue(main.findViewById<View>(R.id.btnProfile).isSelected)
        assertFalse(main.findViewById<View>(R.id.btnStatistic).isSelected)
        main.findViewById<View>(R.id.btnFeed).performClick()
        assertEquals(listOf(R.id.feedContainer), shown())
    }

    @Test
    fun becomeProOpensThePremiumScreenOfTheUserCategory() {
        storeUserCategory(3)
        // Category 3 leads to the V3 premium screen.
        assertEquals(PremiumV3Activity::class.java.name, becomeProFromProfile())
    }

    @Test
    fun unpaidPurchaseLeavesTheUserFree() {
        // launchedFlows is shared across tests and must start empty for the ordered check below.
        BillingClient.launchedFlows.clear()
        val premium = Robolectric.buildActivity(PremiumV2Activity::class.java,
            Intent(context, PremiumV2Activity::class.java)).setup().get()
        idle()
        premium.findViewById<View>(R.id.btnMonth).performClick()
        premium.findViewById<View>(R.id.btnYear).performClick()
        idle()

        // Both taps launched their own flow, in tap order, and neither was paid.
        assertEquals(listOf("premium_sub_monthly", "premium_sub_yearly"), BillingClient.launchedFlows)
        assertFalse(ProfileTestUser.profile().isPremiumUser())
        // The screen did not report success to its caller.
        assertNotEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
    }

    @Test
    fun premiumPlansShowTheirPricesAndGetItBuysThePickedPlanUnpaid() {
        BillingClient.launchedFlows.clear()
        val premium = Robolectric.buildActivity(PremiumV3Activity::class.java,
            Intent(context, PremiumV3Activity::class.java)).setup().get()
        idle()
        fun text(id: Int) = premium.findViewById<TextView>(id).text.toString()
        // Prices come from the billing stub; the line breaks are part of the shown texts.
        assertEquals(listOf("\$9.99/\nmonth", "then\n\$59.99 / year", "\$24.99/\n3 months"),
            listOf(text(R.id.tvSubtitleMonth), text(R.id.tvSubtitleBestPrice), text(R.id.tvSubtitleThreeMonth)))

        premium.findViewById<View>(R.id.btnThreeMonth).performClick()
        // Picking a plan deselects the others.
        assertTrue(premium.findViewById<View>(R.id.btnThreeMonth).isSelected)
        assertFalse(premium.findViewById<View>(R.id.btnBestPrice).isSelected)
        premium.findViewById<View>(R.id.btnGetIt).performClick()
        idle()

        // Only the picked three-month plan is launched, not the best-price plan the selection
        // moved away from.
        assertEquals(listOf("premium_sub_three_monthly"), BillingClient.launchedFlows)
        assertFalse(ProfileTestUser.profile().isPremiumUser())
        assertNotEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
    }

    // Rules the jobs rest on.

    @Test
    fun unassignedUserCategoryIsDrawnAsTwoOrThreeAndKept() {
        // Category 1 counts as unassigned: tapping "become Pro" replaces it with 2 or 3, and the
        // screen opened must match the stored value.
        storeUserCategory(1)
        val opened = becomeProFromProfile()
        val stored = PreferenceManager.getDefaultSharedPreferences(context).getInt("user_category", 0)
        assertTrue(stored == 2 || stored == 3)
        assertEquals(if (stored == 2) PremiumV2Activity::class.java.name else PremiumV3Activity::class.java.name, opened)
    }

    @Test
    fun expiredOrInactivePremiumShowsFreeOnTheProfileTab() {
        ProfileTestUser.grantPremiumAsServer()
        Realm.getDefaultInstance().executeTransaction {
            // expireAt is in seconds; now minus 60 means it expired a minute ago, so the tab opens
            // showing free.
            ProfileTestUser.profile().premiumStatus!!.expireAt = System.currentTimeMillis() / 1000 - 60
        }
        val profile = openProfileTab(startMain())
        assertTrue(profile.findViewById<View>(R.id.tvLabelFreeMember).isShown)

        Realm.getDefaultInstance().executeTransaction {
            // An active status with expireAt 0 counts as premium; the open tab updates once idle()
            // delivers the Realm change.
            ProfileTestUser.profile().premiumStatus!!.apply { expireAt = 0; isActive = true }
        }
        idle()
        assertTrue(profile.findViewById<View>(R.id.tvLabelProMember).isShown)

        // Inactive means free again, whatever the expiry.
        Realm.getDefaultInstance().executeTransaction { ProfileTestUser.profile().premiumStatus!!.isActive = false }
        idle()
        assertTrue(profile.findViewById<View>(R.id.tvLabelFreeMember).isShown)
    }
}
