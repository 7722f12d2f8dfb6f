package com.lorralor.new_android.catalogue

import android.widget.Button
import android.widget.TextView
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.nextStarted
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout.WorkoutActivity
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

    @Before
    fun freeUser() = CatalogueData.profile(premium = false)

    private fun details(programId: String) =
        open(TrainingDetailsActivity::class.java, TrainingDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), programId))

    private fun added(programId: String) = Realm.getDefaultInstance().where(AddedProgramRealm::class.java)
        .equalTo("trainingId", programId).findFirst()

    private fun click(activity: TrainingDetailsActivity, id: Int) {
        activity.findViewById<Button>(id).performClick()
        idle()
    }

    @Test
    fun freeProgramShowsItsDetailsIsAddedAndStarts() {
        CatalogueData.program("td-free", "Morning Burn")
        val activity = details("td-free")
        assertEquals("Morning Burn", activity.findViewById<TextView>(R.id.tvTraining).text.toString())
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

        assertNull(added("td-paid"))
        assertTrue(BasePremiumActivity::class.java.isAssignableFrom(nextStarted()!!))
    }

    /** Start gate: once the free usages are spent, only premium, the free list or another owner lets it start. */
    @Test
    fun startingAfterTheFreeUsagesRequiresPremiumOrAProgramNotOwnedByTheApp() {
        fun startAfterFreeUsages(programId: String, authorId: String): Class<*>? {
            CatalogueData.program(programId, "Program $programId", authorId = authorId)
            val activity = details(programId)
            click(activity, R.id.btnAddToPlan)
            nextStarted()
            App.instance.preferences.saveProgramUsageCount(added(programId)!!.id, 2)
            click(activity, R.id.btnStartNow)
            return nextStarted()
        }

        assertTrue(BasePremiumActivity::class.java.isAssignableFrom(startAfterFreeUsages("td-own", "null")!!))
        assertEquals(WorkoutActivity::class.java, startAfterFreeUsages("td-coach", "coach-7"))

        CatalogueData.profile(premium = true)
        assertEquals(WorkoutActivity::class.java, startAfterFreeUsages("td-premium", "null"))
    }
}
