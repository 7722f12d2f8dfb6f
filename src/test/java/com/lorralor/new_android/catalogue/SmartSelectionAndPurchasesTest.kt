package com.lorralor.new_android.catalogue

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.R
import com.lorralor.new_android.catalogue.CatalogueData.idle
import com.lorralor.new_android.catalogue.CatalogueData.open
import com.lorralor.new_android.catalogue.CatalogueData.tapRowShowing
import com.lorralor.new_android.catalogue.CatalogueData.texts
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.base.TrainingDifficulty
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.presentation.smart_selection.SmartSelectionTrainingsActivity
import com.lorralor.new_android.presentation.smart_selection.filter.SmartSelectionFilterDialog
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

@RunWith(RobolectricTestRunner::class)
class SmartSelectionAndPurchasesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun noPrograms() {
        Realm.getDefaultInstance().executeTransaction { it.delete(ProgramRealm::class.java) }
    }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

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
        program("ss-match", "Muscle Starter", Goal.GAIN_MUSCLES, TrainingDifficulty.EASY, 45)
        program("ss-goal", "Fat Burner", Goal.LOOSE_WEIGHT, TrainingDifficulty.EASY, 30)
        program("ss-level", "Iron Pro", Goal.GAIN_MUSCLES, TrainingDifficulty.HARD, 30)
        program("ss-long", "Long Lift", Goal.GAIN_MUSCLES, TrainingDifficulty.EASY, 60)
        program("ss-days", "Muscle Month", Goal.GAIN_MUSCLES, TrainingDifficulty.EASY, 30, days = 4)
        val names = listOf("Muscle Starter", "Fat Burner", "Iron Pro", "Long Lift", "Muscle Month")
        // as the workouts tab's "pick a workout for me" starts it; the filter opens at once
        val activity = open(SmartSelectionTrainingsActivity::class.java, Intent(context, SmartSelectionTrainingsActivity::class.java))
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SmartSelectionFilterDialog>().single().requireView()

        idleFor(1) // the screen lays its pages out under the dialog

        listOf("Build muscle", "Home", "15–45 min").forEach { tapRowShowing(dialog, it) }
        dialog.findViewById<View>(R.id.btnApplyFilter).performClick()
        ShadowChoreographer.setPaused(false) // every mark is chosen: no endless animation is left
        idleFor(1)

        fun shownOnPage(page: Int) = texts(activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$page")!!
            .requireView().findViewById<RecyclerView>(R.id.rvTrainings)).let { shown -> names.filter { it in shown } }
        assertEquals(listOf("Muscle Starter"), shownOnPage(0)) // the workouts tab
        assertEquals(listOf("Muscle Month"), shownOnPage(1)) // the programs tab
    }
}
