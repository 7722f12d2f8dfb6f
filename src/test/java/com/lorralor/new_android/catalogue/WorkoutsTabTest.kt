/*
 * One Robolectric test opens the main screen as a signed-in free user, switches to the workouts
 * tab and finds the program stored just before in the last row of the collections list. It scrolls
 * that list so the last row is laid out, taps the row showing the program, and checks that the
 * started intent targets TrainingDetailsActivity with the program id. Setup starts the manifest
 * providers, signs in anonymously, marks onboarding passed and stores a free profile before any
 * screen is opened.
 */
package com.lorralor.new_android.catalogue

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.catalogue.CatalogueData.texts
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.startManifestProviders
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The main screen's workouts tab: its most liked programs row lists a program and opens its details. */
@RunWith(RobolectricTestRunner::class)
class WorkoutsTabTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInFreeUser() {
        startManifestProviders()
        FirebaseAuth.getInstance().signInAnonymously()
        App.instance.preferences.isOnboardingPassed = true
        CatalogueData.profile(premium = false)
    }

    @Test
    fun workoutsTabListsAProgramAndOpensItsDetails() {
        // Programs already stored in the shared Realm are removed, so the stored one is the only
        // program.
        Realm.getDefaultInstance().executeTransaction { it.delete(ProgramRealm::class.java) }
        CatalogueData.program("wt-1", "Core Crusher")
        val main = open(MainActivity::class.java, MainActivity.createIntent(context, false))

        main.findViewById<View>(R.id.btnWorkouts).performClick()
        idle()
        assertTrue(main.findViewById<View>(R.id.workoutsContainer).isShown)
        val list = main.supportFragmentManager.findFragmentById(R.id.fragmentWorkoutCollection)!!
            .requireView().findViewById<RecyclerView>(R.id.rvCollections)
        // the programs row ends the list, below the first screen: only the rows in view are laid out
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the scroll and
        // idle above must come first.
        val programsRow = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        // The row's texts are the failure message, so a miss shows what the row held.
        assertTrue(texts(programsRow).toString(), "Core Crusher" in texts(programsRow))

        CatalogueData.tapRowShowing(programsRow, "Core Crusher")
        // Pops the most recent start that Robolectric recorded on the application.
        val next = shadowOf(context).nextStartedActivity
        assertEquals(TrainingDetailsActivity::class.java.name, next.component?.className)
        // The program id travels under the "training_id" extra.
        assertEquals("wt-1", next.getStringExtra("training_id"))
    }
}
