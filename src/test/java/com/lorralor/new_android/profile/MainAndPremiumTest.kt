package com.lorralor.new_android.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.lorralor.new_android.R
import com.lorralor.new_android.presentation.premium.v2.PremiumV2Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 5: a premium screen's purchase while billing answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class MainAndPremiumTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        ProfileTestUser.signIn("Anna")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun unpaidPurchaseLeavesTheUserFree() {
        val premium = Robolectric.buildActivity(PremiumV2Activity::class.java,
            Intent(context, PremiumV2Activity::class.java)).setup().get()
        idle()
        premium.findViewById<View>(R.id.btnMonth).performClick()
        premium.findViewById<View>(R.id.btnYear).performClick()
        idle()

        assertFalse(ProfileTestUser.profile().isPremiumUser())
        assertNotEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
    }
}
