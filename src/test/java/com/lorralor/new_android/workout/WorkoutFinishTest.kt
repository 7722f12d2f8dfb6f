/*
 * Walks a finished workout from the difficulty and location steps through the summary, sharing and
 * the dialogs that can follow Finish. completedWorkout writes a fixed program, added program and
 * completed workout with fixed ids, so each call rewrites the same rows and the tests can rebuild
 * the record between summaries. appRated sets the two rate-app preferences before a screen is
 * built, and stored reads the record back detached to see what the flow saved.
 */
package com.lorralor.new_android.workout

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SelectableSlider
import com.lorralor.new_android.enums.WorkoutLocation
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CompletedExerciseRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.program_score.ProgramScoreDialog
import com.lorralor.new_android.presentation.rate_app.RateAppDialog
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishActivity
import com.lorralor.new_android.presentation.workout_finish.difficulty.WorkoutFinishDifficultyFragment
import com.lorralor.new_android.presentation.workout_finish.location.WorkoutFinishLocationFragment
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryActivity
import com.lorralor.new_android.presentation.workout_share.WorkoutShareActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WorkoutFinishTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A finished workout of a one-day program: one exercise performed, one tried, of three. */
    private fun completedWorkout(allPerformed: Boolean = false): String {
        // use closes the Realm instance after the transaction; copyToRealmOrUpdate needs primary
        // keys and replaces rows with equal ids, so repeated calls don't add rows.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { db ->
                db.copyToRealmOrUpdate(ProgramRealm().apply { id = "program-1"; trainingDaysCount = 1 })
                db.copyToRealmOrUpdate(AddedProgramRealm().apply {
                    id = "added-1"; trainingId = "program-1"; plannedWorkouts.add(PlannedWorkoutRealm().apply { id = "p-1" })
                })
                db.copyToRealmOrUpdate(CompletedWorkoutRealm().apply {
                    id = "done-1"
                    // The chain done-1 → added-1 → program-1 ties the workout to a program of one
                    // training day with one planned workout.
                    trainingId = "added-1"
                    totalExercises = 3
                    completionTimeMillis = System.currentTimeMillis()
                    // Two exercise records for three exercises in all: index 0 is always
                    // PERFORMED, index 1 is PERFORMED only when allPerformed and TRIED otherwise;
                    // status is stored as the enum name.
                    listOf(ExercisePerformingStatus.PERFORMED,
                        if (allPerformed) ExercisePerformingStatus.PERFORMED else ExercisePerformingStatus.TRIED)
                        .forEachIndexed { index, status ->
                            completedExercises.add(CompletedExerciseRealm().apply {
                                id = "ce-$index"; exerciseId = "we-$index"; exerciseInfoId = "squat"; this.status = status.name
                            })
                        }
                })
            }
        }
        return "done-1"
    }

    /** The rate-app dialog is due unless the user has rated the app. */
    private fun appRated(rated: Boolean) {
        App.instance.preferences.appRated = rated
        // Both values are written on every call so a previous call's setting doesn't carry into
        // the next summary.
        App.instance.preferences.rateAppDialogLastTimestamp = 0L
    }

    /**
     * copyFromRealm returns an unmanaged copy, so its fields stay readable after use closes the
     * Realm.
     */
    private fun stored() = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(CompletedWorkoutRealm::class.java).equalTo("id", "done-1").findFirst()!!)
    }

    /**
     * Setup plus idle, so whatever the summary posts on creation, such as a dialog fragment, is in
     * place before the test looks.
     */
    private fun summary(id: String) = Robolectric.buildActivity(WorkoutFinishSummaryActivity::class.java,
        WorkoutFinishSummaryActivity.createIntent(app, id, goToHome = true)).setup().get().also { idle() }

    @Test
    fun finishRatesDifficultyAndLocationThenTheSummaryShowsTheResultsAndSharing() {
        appRated(true)
        val id = completedWorkout()
        val finish = Robolectric.buildActivity(WorkoutFinishActivity::class.java,
            WorkoutFinishActivity.createIntent(app, id)).setup().get()
        idle()
        // single() fails unless exactly one difficulty fragment is attached.
        val difficulty = finish.supportFragmentManager.fragments.filterIsInstance<WorkoutFinishDifficultyFragment>().single()
        // The listener gets a zero-based index: 2 is stored as difficulty 3 below.
        difficulty.requireView().findViewById<SelectableSlider>(R.id.slider).itemSelectedListener(2) // the third level
        finish.findViewById<Button>(R.id.btnNext).performClick()
        idle()
        val location = finish.supportFragmentManager.fragments.filterIsInstance<WorkoutFinishLocationFragment>().single()
        location.requireView().findViewById<View>(R.id.itemGym).performClick()
        finish.findViewById<Button>(R.id.btnNext).performClick()
        idle()

        // Both answers reached the stored record: difficulty 3 and the GYM name.
        assertEquals(3 to WorkoutLocation.GYM.name, stored().let { it.workoutDifficulty to it.workoutLocation })
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WorkoutFinishSummaryActivity::class.java.name, next.component?.className)

        val summary = Robolectric.buildActivity(WorkoutFinishSummaryActivity::class.java, next).setup().get()
        idle()
        // One PERFORMED of totalExercises 3; the TRIED record does not count.
        assertEquals("Exercises: 1/3", summary.findViewById<TextView>(R.id.tvExercises).text.toString())
        summary.findViewById<Button>(R.id.btnShare).performClick()
        val shareCard = shadowOf(app).nextStartedActivity
        assertEquals(WorkoutShareActivity::class.java.name, shareCard.component?.className)
        // Share on the card: the card's image is saved to the gallery and offered in the share chooser
        val share = Robolectric.buildActivity(WorkoutShareActivity::class.java, shareCard).setup().get()
        idle()
        share.findViewById<Button>(R.id.btnShare).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The image is the EXTRA_STREAM of the intent wrapped in the chooser.
        val image = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Starting with the external images content URI means the card went into the device's
        // MediaStore images.
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()))
        // The app is rated, so Finish goes straight to the main screen.
        summary.findViewById<Button>(R.id.btnFinish).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun rateAppDialogComesOnFinishWhenDueAndTheMainScreenAfterIt() {
        appRated(false)
        val summary = summary(completedWorkout())
        summary.findViewById<Button>(R.id.btnFinish).performClick()
        idle()
        val dialog = summary.supportFragmentManager.fragments.filterIsInstance<RateAppDialog>().single()
        // While the dialog is up, no activity has been started.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        dialog.dismiss()
        idle()
        // Only dismissing the dialog leads on to the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun programScoreDialogOnlyForAFullyCompletedWorkoutWhenNoRatingIsDue() {
        appRated(true)
        // Each summary call rewrites done-1 first: one PERFORMED and one TRIED record gives no
        // score dialog.
        val partly = summary(completedWorkout(allPerformed = false))
        assertTrue(partly.supportFragmentManager.fragments.none { it is ProgramScoreDialog })

        // Both records PERFORMED and no rating due: the dialog is shown.
        val full = summary(completedWorkout(allPerformed = true))
        assertTrue(full.supportFragmentManager.fragments.any { it is ProgramScoreDialog })

        appRated(false)
        // Same full workout, but with a rating due the score dialog is not shown.
        val rateDue = summary(completedWorkout(allPerformed = true))
        assertTrue(rateDue.supportFragmentManager.fragments.none { it is ProgramScoreDialog })
    }

    @Test
    fun programScoreDialogClosedWhileItsHandStillMovesLeavesNoCrash() {
        ShadowChoreographer.setPaused(true) // the dialog's animations run only as the clock moves, a frame a step
        appRated(true)
        val summary = summary(completedWorkout(allPerformed = true))
        val dialog = summary.supportFragmentManager.fragments.filterIsInstance<ProgramScoreDialog>().single()
        dialog.requireView().findViewById<View>(R.id.btnDone).performClick() // at once: the hand moves from 0.5 s to 1.1 s
        // 30 steps of 100 ms move the clock 3 s, past the 1.1 s the hand takes; an exception
        // thrown by a looper task would surface from idleFor and fail the test.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // 3 s
        // The dialog must also be gone from the fragment manager.
        assertTrue(summary.supportFragmentManager.fragments.none { it is ProgramScoreDialog })
    }
}
