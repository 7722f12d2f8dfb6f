/*
 * Checks how free usages of an added program are counted and spent. Before each test the stored
 * profile is non-premium. addToPlan taps Add on the details screen and returns the
 * AddedProgramRealm row that step stores. The tests then open a day screen and check either the
 * usage count kept in App preferences under the added program's id or which activity the app
 * starts next.
 */
package com.lorralor.new_android.catalogue

import android.widget.Button
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.nextStarted
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.presentation.premium.base.BasePremiumActivity
import com.lorralor.new_android.presentation.relax_day.RelaxDayActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The free usages of a program the app owns: counted on done days, spent ones close the start. */
@RunWith(RobolectricTestRunner::class)
class FreeUsageTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every test sees a non-premium profile.
     */
    @Before
    fun freeUser() = CatalogueData.profile(premium = false)

    /** Adds the program to the plan on its details screen, as the user does. */
    private fun addToPlan(programId: String): AddedProgramRealm {
        val details = open(TrainingDetailsActivity::class.java, TrainingDetailsActivity.createIntent(context, programId))
        details.findViewById<Button>(R.id.btnAddToPlan).performClick()
        idle()
        // The !! fails the test at once if tapping Add stored no row for this program.
        return Realm.getDefaultInstance().where(AddedProgramRealm::class.java).equalTo("trainingId", programId).findFirst()!!
    }

    @Test
    fun relaxDayDoneCountsOneFreeUsage() {
        // REST_DAY makes the cached day "rd-1-day" a rest day, and that day id is the one opened
        // below.
        CatalogueData.program("rd-1", "Recovery", dayType = "REST_DAY")
        val added = addToPlan("rd-1")

        val relaxDay = open(RelaxDayActivity::class.java, RelaxDayActivity.createIntent(context, "rd-1", "rd-1-day", true))
        relaxDay.findViewById<Button>(R.id.btnDone).performClick()
        idle()

        // The count is kept under the added program's id, not the catalogue id "rd-1": one done
        // day gives 1.
        assertEquals(1, App.instance.preferences.getProgramUsageCount(added.id))
    }

    @Test
    fun workoutPreviewStartsWhileFreeUsagesLastThenSendsToPremium() {
        CatalogueData.program("wp-1", "Full Body")
        val added = addToPlan("wp-1")
        // Takes the activity recorded by addToPlan off the queue, so start() reads only what the
        // preview starts.
        nextStarted()
        fun start(): Class<*>? {
            val preview = open(WorkoutPreviewActivity::class.java,
                WorkoutPreviewActivity.createIntentForAddedProgram(context, added.id, added.currentWorkoutId, true))
            preview.findViewById<Button>(R.id.btnStartNow).performClick()
            idle()
            return nextStarted()
        }

        App.instance.preferences.saveProgramUsageCount(added.id, 1)
        // With 1 usage counted, Start still opens the workout.
        assertEquals(WorkoutActivity::class.java, start())

        App.instance.preferences.saveProgramUsageCount(added.id, 2)
        // With 2 usages counted, Start opens a premium screen; isAssignableFrom accepts any
        // BasePremiumActivity subclass.
        assertTrue(BasePremiumActivity::class.java.isAssignableFrom(start()!!))
    }
}
