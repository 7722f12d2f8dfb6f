package com.lorralor.new_android.catalogue

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.catalogue.CatalogueData.tapRowShowing
import com.lorralor.new_android.catalogue.CatalogueData.texts
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.my_purchases.MyPurchasesActivity
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsActivity
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterDialog
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Covers the smart selection filter and the list of bought programs.
 */
@RunWith(RobolectricTestRunner::class)
class SmartSelectionAndPurchasesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun noPrograms() {
        // Stored programs are removed so only the ones a test creates can appear.
        Realm.getDefaultInstance().executeTransaction { it.delete(ProgramRealm::class.java) }
    }

    /**
     * Moves the main looper clock ahead and runs only what comes due in that time. A full idle()
     * would keep running the endless pulse.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The fields are set on what CatalogueData.program returns, and copyToRealmOrUpdate writes
     * them over the stored row with the same id.
     */
    private fun program(id: String, name: String, goal: Goal, difficulty: TrainingDifficulty, minutes: Long, days: Int = 1) {
        val program = CatalogueData.program(id, name).apply {
            _goal = goal.name; this.difficulty = difficulty.name; averageTimeMinutes = minutes; trainingDaysCount = days; target = "ALL"
        }
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(program) }
    }

    /** Smart selection keeps the programs of the chosen goal and level whose average time is in the chosen range. */
    @Test
    fun smartSelectionListsOnlyTheTrainingsOfTheChosenGoalLevelAndDuration() {
        // the filter's "choose here" marks pulse until chosen, an endless animation: frames run only as the test lets time pass
        // (Robolectric's idle() would run it forever)
        ShadowChoreographer.setPaused(true)
        CatalogueData.profile(premium = false) // a beginner: the easy level comes preselected
        // Every other program differs from this one in one way only: goal, level, 60 minutes
        // beyond the 15–45 range, or 4 days. At 45 minutes this one sits on the range's upper
        // bound and still matches.
        program("ss-match", "Muscle Starter", Goal.GAIN_MUSCLES, TrainingDifficulty.EASY, 45)
        program("ss-goal", "Fat Burner", Goal.LOOSE_WEIGHT, TrainingDifficulty.EASY, 30)
        program("ss-level", "Iron Pro", Goal.GAIN_MUSCLES, TrainingDifficulty.HARD, 30)
        program("ss-long", "Long Lift", Goal.GAIN_MUSCLES, TrainingDifficulty.EASY, 60)
        program("ss-days", "Muscle Month", Goal.GAIN_MUSCLES, TrainingDifficulty.EASY, 30, days = 4)
        // The shown texts are filtered through this list, so labels and headers do not count, and
        // results keep this order.
        val names = listOf("Muscle Starter", "Fat Burner", "Iron Pro", "Long Lift", "Muscle Month")
        // as the workouts tab's "pick a workout for me" starts it; the filter opens at once
        val activity = open(SmartSelectionTrainingsActivity::class.java, Intent(context, SmartSelectionTrainingsActivity::class.java))
        // single() fails if the filter dialog did not open on start or opened twice.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SmartSelectionFilterDialog>().single().requireView()

        idleFor(1) // the screen lays its pages out under the dialog

        // Choices are tapped by their visible labels, so a renamed label string breaks this step.
        listOf("Build muscle", "Home", "15–45 min").forEach { tapRowShowing(dialog, it) }
        dialog.findViewById<View>(R.id.btnApplyFilter).performClick()
        ShadowChoreographer.setPaused(false) // every mark is chosen: no endless animation is left
        idleFor(1)

        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which is
        // how each tab's list is found.
        fun shownOnPage(page: Int) = texts(activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$page")!!
            .requireView().findViewById<RecyclerView>(R.id.rvTrainings)).let { shown -> names.filter { it in shown } }
        assertEquals(listOf("Muscle Starter"), shownOnPage(0)) // the workouts tab
        // The 4-day program is not dropped by the filter. It shows on the programs tab instead of
        // the workouts tab.
        assertEquals(listOf("Muscle Month"), shownOnPage(1)) // the programs tab
    }

    /** My purchases lists the programs the user's profile holds as bought (billing itself answers unpaid). */
    @Test
    fun myPurchasesListsTheProgramsTheServerStoresAsBought() {
        // Both programs are paid, and only "mp-bought" gets recorded as bought below.
        CatalogueData.program("mp-bought", "Summer Shred", paidType = "PAID")
        CatalogueData.program("mp-other", "Winter Bulk", paidType = "PAID")
        // as the profile screen opens it
        fun myPurchases() = open(MyPurchasesActivity::class.java, Intent(context, MyPurchasesActivity::class.java))
            .findViewById<RecyclerView>(R.id.rvPrograms)

        CatalogueData.profile(premium = false) // no purchases
        assertEquals(0, myPurchases().adapter!!.itemCount)

        // the billing server records the purchase in the user's profile, which the app loads as it starts
        Realm.getDefaultInstance().executeTransaction { it.delete(ProfileRealm::class.java) }
        FirebaseAuth.getInstance().signInAnonymously()
        // The document path uses the signed-in uid, so signing in must come first.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        FirebaseFirestore.getInstance().collection("profiles").document(uid).set(mapOf("id" to uid,
            "purchasedTrainings" to listOf(mapOf("id" to "purchase-1", "trainingId" to "mp-bought"))))
        App.instance.setupFirestoreBinders()
        // Polls up to 200 times, 20 ms apart (about 4 s plus idle time), for the loaded profile to
        // hold one purchase. On timeout the loop just ends, and the assertions below fail.
        for (i in 0 until 200) {
            idle()
            if (Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()?.purchasedTrainings?.size == 1) break
            Thread.sleep(20)
        }

        val list = myPurchases()
        val shown = texts(list)
        // The shown texts are the failure message. The bought program is still expected to carry
        // the paid label.
        assertEquals(shown.toString(), listOf(true, false, true),
            listOf("Summer Shred" in shown, "Winter Bulk" in shown, context.getString(R.string.catalogue_label_paid) in shown))
        tapRowShowing(list, "Summer Shred")
        assertEquals(TrainingDetailsActivity::class.java, CatalogueData.nextStarted())
    }
}
