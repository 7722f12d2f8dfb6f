/*
 * Robolectric tests drive the training details screen for a program stored in Realm through
 * CatalogueData: each opens TrainingDetailsActivity for a program id, taps a button, drains the
 * main looper, then checks the AddedProgramRealm row for that program and the next activity
 * started. Every test starts as a free user, and the last test switches to premium partway
 * through. The paid-program tests set the store product ids on the stored ProgramRealm, then check
 * what the test BillingClient records in launchedFlows and what payNextPurchaseFlow changes.
 */
package com.lorralor.new_android.catalogue

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.billing.TrainingsProduct
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.nextStarted
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.profile.ProfileTestUser
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrainingDetailsTest {

    /**
     * Runs before every test, so each one starts from a non-premium profile unless it rewrites the
     * profile itself.
     */
    @Before
    fun freeUser() = CatalogueData.profile(premium = false)

    private fun details(programId: String) =
        open(TrainingDetailsActivity::class.java, TrainingDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), programId))

    /**
     * Returns null when adding was refused, which is what the paid-program test checks.
     */
    private fun added(programId: String) = Realm.getDefaultInstance().where(AddedProgramRealm::class.java)
        .equalTo("trainingId", programId).findFirst()

    private fun click(activity: TrainingDetailsActivity, id: Int) {
        activity.findViewById<Button>(id).performClick()
        // Draining the looper after the tap lets posted work (Realm writes, dialogs, activity
        // starts) finish before the caller asserts.
        idle()
    }

    @Test
    fun freeProgramShowsItsDetailsIsAddedAndStarts() {
        CatalogueData.program("td-free", "Morning Burn")
        val activity = details("td-free")
        assertEquals("Morning Burn", activity.findViewById<TextView>(R.id.tvTraining).text.toString())
        // The about text is searched among every text in the window, since it is expected to
        // contain the program name.
        assertTrue(CatalogueData.texts(activity.window.decorView).any { "About Morning Burn" in it })

        click(activity, R.id.btnAddToPlan)
        assertEquals(1, added("td-free")!!.plannedWorkouts.size)

        click(activity, R.id.btnStartNow)
        assertEquals(WorkoutActivity::class.java, nextStarted())
    }

    @Test
    fun paidProgramIsNotAddedForAFreeUserWhoIsSentToThePremiumScreen() {
        CatalogueData.program("td-paid", "Pro Shred", paidType = "PAID")
        val activity = details("td-paid")

        click(activity, R.id.btnAddToPlan)

        // A free user tapping add on a paid program gets no AddedProgramRealm row at all.
        assertNull(added("td-paid"))
        // Checked with isAssignableFrom because any subclass of BasePremiumActivity counts as the
        // premium screen.
        assertTrue(BasePremiumActivity::class.java.isAssignableFrom(nextStarted()!!))
    }

    /** Buy launches the store's purchase flow, which ends unpaid; a store's paid answer the server does not confirm unlocks nothing either. */
    @Test
    fun paidProgramShowsItsPricesAndStaysLockedWhenBuyingEndsUnpaid() {
        ProfileTestUser.signIn("Anna") // an anonymous user would be sent to sign-up first
        fun paidProgram(id: String, premiumProductId: String) {
            CatalogueData.program(id, "Pro Shred", paidType = "PAID")
            Realm.getDefaultInstance().executeTransaction {
                // findFirst()!! requires CatalogueData.program to have stored the row already; the
                // fields are set inside the transaction because managed Realm objects change only
                // there.
                it.where(ProgramRealm::class.java).equalTo("id", id).findFirst()!!.apply {
                    androidProductId = TrainingsProduct.PAID_TRAINING_5
                    androidPremiumProductId = premiumProductId
                }
            }
        }
        paidProgram("td-unlisted", "not_in_the_store")
        val unpriced = details("td-unlisted")
        // With a premium product id the store does not list, neither button shows a price, only
        // its plain label.
        assertEquals("Buy", unpriced.findViewById<Button>(R.id.btnBuy).text.toString())
        assertEquals("Buy with PRO", unpriced.findViewById<Button>(R.id.btnBuyWithPro).text.toString())

        paidProgram("td-buy", TrainingsProduct.PAID_TRAINING_5_DISCOUNT_20)
        // launchedFlows is kept across tests, so it is cleared here so that the assertion below
        // sees only this test's flow.
        BillingClient.launchedFlows.clear()
        val activity = details("td-buy")
        assertEquals("Buy \$4.99", activity.findViewById<Button>(R.id.btnBuy).text.toString())
        assertEquals("Buy with PRO \$3.99", activity.findViewById<Button>(R.id.btnBuyWithPro).text.toString())

        click(activity, R.id.btnBuy)
        // Buy launches only the regular product, not the discounted PRO one.
        assertEquals(listOf(TrainingsProduct.PAID_TRAINING_5), BillingClient.launchedFlows)
        BillingClient.payNextPurchaseFlow()
        // This second tap is the one whose flow gets the store's paid answer.
        click(activity, R.id.btnBuy)

        // single() fails if the error dialog is missing or shown twice.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        assertTrue(CatalogueData.texts(dialog.requireView()).contains(activity.getString(R.string.msg_error_bought_training)))
        assertTrue(ProfileTestUser.profile().purchasedTrainings.isEmpty())
        // The paid buttons are still shown, so the program stays locked.
        assertTrue(activity.findViewById<View>(R.id.containerPaidButtons).isShown)
    }

    /** Start gate: once the free usages are spent, only premium, the free list or another owner lets it start. */
    @Test
    fun startingAfterTheFreeUsagesRequiresPremiumOrAProgramNotOwnedByTheApp() {
        // Adds the program, pops whatever the add tap started, marks two usages for the added
        // entry, taps start and returns the activity that start opened.
        fun startAfterFreeUsages(programId: String, authorId: String): Class<*>? {
            CatalogueData.program(programId, "Program $programId", authorId = authorId)
            val activity = details(programId)
            click(activity, R.id.btnAddToPlan)
            nextStarted()
            // The usage count is keyed by the AddedProgramRealm id, not by the program id.
            App.instance.preferences.saveProgramUsageCount(added(programId)!!.id, 2)
            click(activity, R.id.btnStartNow)
            return nextStarted()
        }

        // The author id is the literal string "null", so the program counts as the app's own and a
        // free user is sent to premium.
        assertTrue(BasePremiumActivity::class.java.isAssignableFrom(startAfterFreeUsages("td-own", "null")!!))
        assertEquals(WorkoutActivity::class.java, startAfterFreeUsages("td-coach", "coach-7"))

        // Rewriting the profile as premium affects only the third program checked below.
        CatalogueData.profile(premium = true)
        assertEquals(WorkoutActivity::class.java, startAfterFreeUsages("td-premium", "null"))
    }
}
