/*
 * Drives the catalogue screens under Robolectric. Each test seeds programs, tags or categories
 * into the default Realm and opens a screen with the intent the app itself builds. It then reads
 * the texts of the screen's list to check which trainings appear. Seeding, opening, row taps and
 * text collection all go through CatalogueData. The @Before hook stores a non-premium profile
 * first, so every test runs as a free user. The tests check that names are present or absent
 * rather than counting or ordering rows, except where duplicates are the point.
 */
package com.lorralor.new_android.catalogue

import android.view.View
import android.widget.EditText
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.nextStarted
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.catalogue.CatalogueData.texts
import com.lorralor.new_android.enums.TrainingCategory
import com.lorralor.new_android.model.db.ExerciseTagRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.TrainingCategoryRealm
import com.lorralor.new_android.model.db.author.AuthorRealm
import com.lorralor.new_android.presentation.favorite_trainings.FavoriteTrainingsActivity
import com.lorralor.new_android.presentation.search.SearchScreenActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.trainings_category.TrainingsCategoryActivity
import android.content.Intent
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CatalogueScreensTest {

    /**
     * A getter, so each access asks Robolectric for the application of the running test instead of
     * keeping one from an earlier test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test in this class, so each screen here is checked as a free user.
     */
    @Before
    fun freeUser() = CatalogueData.profile(premium = false)

    @Test
    fun categoryScreenShowsOnlyItsTrainings() {
        // The two programs are in different categories. The screen opened for "abs" must show the
        // first and hide the second, which proves it filters rather than listing everything.
        CatalogueData.program("cat-1", "Abs Attack", category = "abs")
        CatalogueData.program("cat-2", "Leg Day", category = "legs")
        // The intent comes from the activity's own factory, so the screen gets the same extras the
        // app passes.
        val activity = open(TrainingsCategoryActivity::class.java,
            TrainingsCategoryActivity.createIntent(context, TrainingCategory.ALL, "abs"))

        val shown = texts(activity.findViewById(R.id.rvTrainings))
        assertTrue(shown.contains("Abs Attack"))
        assertFalse(shown.contains("Leg Day"))
    }

    @Test
    fun filterByATagKeepsTheTaggedTrainings() {
        CatalogueData.program("tag-1", "Tabata Blast", category = "abs")
        CatalogueData.program("tag-2", "Slow Pilates", category = "abs")
        // The tag row and the program's tag fields are written in one transaction. The program
        // carries the tag in both forms it stores: the tags list and the "#hiit#" string.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(ExerciseTagRealm().apply { id = "hiit"; name = LocalizedTextRealm().apply { en = "HIIT"; ru = "HIIT" } })
            realm.where(ProgramRealm::class.java).equalTo("id", "tag-1").findFirst()!!.apply { tags.add("hiit"); tagsString = "#hiit#" }
        }
        val activity = open(TrainingsCategoryActivity::class.java,
            TrainingsCategoryActivity.createIntent(context, TrainingCategory.ALL, "abs"))

        // The filter panel is a fragment inside the category screen. Its own view is searched, so
        // the tap lands on the filter's "HIIT" row.
        val filter = activity.supportFragmentManager.findFragmentById(R.id.fragmentTrainingsFilter)!!.requireView()
        CatalogueData.tapRowShowing(filter, "HIIT")
        // The tag tap and the apply button mirror what a user does. idle() runs the main-thread
        // work they posted, so the refreshed list is what gets read.
        filter.findViewById<View>(R.id.btnApplyFilter).performClick()
        idle()

        val shown = texts(activity.findViewById(R.id.rvTrainings))
        // Comparing one pair gives a single failure message covering both checks: the tagged
        // "Tabata Blast" is kept and the untagged "Slow Pilates" is dropped.
        assertEquals(listOf(true, false), listOf(shown.contains("Tabata Blast"), shown.contains("Slow Pilates")))
    }

    @Test
    @Config(qualifiers = "h1200dp") // tall enough to show the first rows and the coaches
    fun backFromASubcategoryWithOneTrainingToAllShowsEachTrainingOnce() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(TrainingCategoryRealm().apply { id = "abs"; name = LocalizedTextRealm().apply { en = "Abs" } })
            realm.copyToRealmOrUpdate(AuthorRealm().apply { id = "coach"; nickname = "coach" })
        }
        val names = listOf("Abs Attack", "Leg Day", "Arm Blast", "Core Burn", "Back Builder")
        // Only the first program ("sub-0", Abs Attack) is in "abs"; the other four are in no
        // category. Picking "Abs" therefore narrows the list to one training, and "All" should
        // bring all five back.
        names.forEachIndexed { i, name -> CatalogueData.program("sub-$i", name, authorId = "coach", category = if (i == 0) "abs" else "") }
        val activity = open(TrainingsCategoryActivity::class.java, TrainingsCategoryActivity.createIntent(context, TrainingCategory.ALL))

        CatalogueData.tapRowShowing(activity.findViewById(R.id.rvSubcategories), "Abs") // one training and its coach
        // Returning to "All" after the single-training subcategory is the step under test. It
        // could leave rows from the previous list beside the new ones.
        CatalogueData.tapRowShowing(activity.findViewById(R.id.rvSubcategories), "All")

        // Keeps only program names and drops labels such as subcategories and coaches. distinct()
        // equalling the list means no name appears twice. Requiring at least 3 rows stops the test
        // passing on an empty list.
        val shown = texts(activity.findViewById(R.id.rvTrainings)).filter { it in names }
        assertEquals(shown.distinct(), shown)
        assertTrue(shown.size >= 3)
    }

    @Test
    fun searchFindsATrainingByNameAndOpensIt() {
        CatalogueData.program("s-1", "Kettlebell Flow")
        CatalogueData.program("s-2", "Yoga Stretch")
        // The search screen is opened with a plain explicit intent carrying no extras.
        val activity = open(SearchScreenActivity::class.java, Intent(context, SearchScreenActivity::class.java))

        // The query is lower case and only part of a name. The assertion below passes only if the
        // search matches part of a name regardless of case.
        activity.findViewById<EditText>(R.id.etQuery).setText("kettle")
        Thread.sleep(800) // the screen waits for typing to pause
        // After the real-time wait, idle() runs the work the delayed search posted to the main
        // looper.
        idle()

        val shown = texts(activity.findViewById(R.id.recyclerView))
        assertEquals(listOf(true, false), listOf(shown.contains("Kettlebell Flow"), shown.contains("Yoga Stretch")))
        CatalogueData.tapRowShowing(activity.findViewById(R.id.recyclerView), "Kettlebell Flow")
        // The tapped result must start TrainingDetailsActivity, compared by class.
        assertEquals(TrainingDetailsActivity::class.java, nextStarted())
    }

    @Test
    fun favouritesShowTheTrainingMarkedFavourite() {
        CatalogueData.program("f-1", "Tabata Blast")
        CatalogueData.program("f-2", "Slow Pilates")
        // Favourites are kept in preferences as a list of ids. Only "f-1" is marked, and "f-2" is
        // the control that must stay hidden.
        App.instance.preferences.favoriteTrainings = listOf("f-1")
        val activity = open(FavoriteTrainingsActivity::class.java, Intent(context, FavoriteTrainingsActivity::class.java))

        val shown = texts(activity.findViewById(R.id.rvTrainings))
        assertTrue(shown.contains("Tabata Blast"))
        assertFalse(shown.contains("Slow Pilates"))
    }
}
