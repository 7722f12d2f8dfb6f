package com.lorralor.new_android.workout

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.model.base.ExercisePerformingStatus
import com.lorralor.new_android.model.base.WorkoutStatus
import com.lorralor.new_android.model.db.CaloriesCalculatesRealm
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.number_picker.NumberPickerDialog
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.presentation.workout.tried_exercise_control.TriedExerciseControlActivity
import com.lorralor.new_android.presentation.workout.workout_utils.InProgressWorkoutService
import com.lorralor.new_android.presentation.workout_finish.WorkoutFinishActivity
import com.lorralor.new_android.presentation.workout_finish.summary.WorkoutFinishSummaryActivity
import com.lorralor.new_android.utils.VideoDownloadManager
import com.shawnlin.numberpicker.NumberPicker
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WorkoutPlayerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Robolectric plays no sound: it is told the length of the app's sounds (res/raw). */
    @Before
    fun sounds() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // App.onCreate does not yet call VideoDownloadManager.initialize (reported to the lead); the
        // workout screen reads it when it binds an exercise.
        VideoDownloadManager.initialize(app, App.instance.preferences)
    }

    /**
     * A planned workout of one round: two reps exercises (or a run of [runKm] first, a run of [lastRunKm] last),
     * a 5 s pause after the first; before them a plank of [plankSeconds] and a 5 s pause. The plank burns 1 kcal a
     * second for the user's 100 kg.
     */
    private fun plannedWorkout(runKm: Float = 0f, plankSeconds: Long = 0, lastRunKm: Float = 0f): String {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { db ->
                listOf("squat", "run", "push-up").forEach { db.copyToRealmOrUpdate(ExerciseRealm().apply { id = it }) }
                db.copyToRealmOrUpdate(ExerciseRealm().apply { id = "plank"; caloriesCalculates = CaloriesCalculatesRealm().apply {
                    caloriesPerHour = 3600f; userWeightCoefficient = 0.01f; difficultyCoefficient = 1f } })
                db.copyToRealmOrUpdate(ProfileRealm().apply { id = "me"; weight = 100f })
                db.copyToRealmOrUpdate(PlannedWorkoutRealm().apply {
                    id = "planned-1"
                    workoutId = "workout-1"
                    rounds.add(RoundRealm().apply {
                        if (plankSeconds > 0) exercises.add(WorkoutExerciseRealm().apply {
                            exerciseId = "plank"; timeSeconds = plankSeconds; pause = PauseRealm().apply { timeSeconds = 5 }
                        })
                        exercises.add(WorkoutExerciseRealm().apply {
                            if (runKm > 0) { exerciseId = "run"; distanceKm = runKm } else { exerciseId = "squat"; repsCount = 10f }
                            pause = PauseRealm().apply { timeSeconds = 5 }
                        })
                        exercises.add(WorkoutExerciseRealm().apply {
                            if (lastRunKm > 0) { exerciseId = "run"; distanceKm = lastRunKm } else { exerciseId = "push-up"; repsCount = 8f }
                        })
                    })
                })
            }
        }
        return "planned-1"
    }

    /** Time passes second by second: a timer ticks once for each step (one long step would skip its ticks). */
    private fun idle(seconds: Long) = repeat(seconds.toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun views(view: View, id: Int): List<View> =
        (if (view.id == id) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), id) } else emptyList())

    /** Taps the first button of that id that answers the tap, as the user taps the one shown. */
    private fun tap(activity: Activity, id: Int) {
        Thread.sleep(1100) // the buttons ignore a tap within 1 s (wall clock) of the one before
        assertTrue(views(activity.window.decorView, id).any { it.hasOnClickListeners() && it.performClick() })
        idle(2)
    }

    /** Taps Tried; the picker must open on [opensOn]; the user scrolls to [pick] and confirms. */
    private fun tryAndPick(activity: WorkoutActivity, opensOn: String, pick: String) {
        tap(activity, R.id.btnTried)
        pick(activity, opensOn, pick)
    }

    private fun pick(activity: FragmentActivity, opensOn: String, pick: String) {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<NumberPickerDialog>().single()
        val picker = dialog.requireView().findViewById<NumberPicker>(R.id.numberPicker)
        fun shown(value: Int) = picker.formatter?.format(value) ?: value.toString()
        assertEquals(opensOn, shown(picker.value))
        picker.value = (picker.minValue..picker.maxValue).first { shown(it) == pick }
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
    }

    /** What the summary of that completed workout shows for its first exercise: "done / planned". */
    private fun firstSummaryRow(completedId: String): String {
        val summary = Robolectric.buildActivity(WorkoutFinishSummaryActivity::class.java,
            WorkoutFinishSummaryActivity.createIntent(app, completedId, goToHome = true)).setup().get()
        idle(1)
        val row = summary.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        return row.findViewById<TextView>(R.id.tvSubtitle).text.toString() + " " + row.findViewById<TextView>(R.id.tvTotal).text
    }

    private fun completedWorkouts() = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(CompletedWorkoutRealm::class.java).findAll())
    }

    @Test
    fun workoutRunsItsExercisesAndStoresTheCompletedWorkout() {
        val id = plannedWorkout()
        val activity = Robolectric.buildActivity(WorkoutActivity::class.java, WorkoutActivity.createIntent(app, id))
            .setup().get()
        idle(1)
        assertEquals(InProgressWorkoutService::class.java.name,
            shadowOf(app).nextStartedService?.component?.className)

        tap(activity, R.id.btnCompleted) // squat done, then the 5 s pause before the push-ups
        idle(6)
        tap(activity, R.id.btnCompleted) // push-ups done: the workout ends

        val completed = completedWorkouts().single()
        assertEquals(WorkoutStatus.COMPLETED.name, completed.status)
        assertEquals(listOf(10f, 8f), completed.completedExercises.map { it.repsCount })
        assertTrue(completed.completedExercises.all { it.status == ExercisePerformingStatus.PERFORMED.name })
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WorkoutFinishActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun stoppingTheWorkoutStoresItPartlyCompleted() {
        val id = plannedWorkout()
        val activity = Robolectric.buildActivity(WorkoutActivity::class.java, WorkoutActivity.createIntent(app, id))
            .setup().get()
        idle(1)
        tap(activity, R.id.btnCompleted)

        activity.onBackPressed()
        idle(1)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)

        val completed = completedWorkouts().single()
        assertEquals(WorkoutStatus.PARTIALLY_COMPLETED.name, completed.status)
        assertEquals(listOf(10f), completed.completedExercises.map { it.repsCount })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun triedStoresAndShowsTheRepsPicked() {
        val activity = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.createIntent(app, plannedWorkout())).setup().get()
        idle(1)
        // the squat (10 planned) only tried: a picker opens one below the plan; the user picks 7
        tryAndPick(activity, opensOn = "9", pick = "7")
        idle(6)
        tap(activity, R.id.btnCompleted) // push-ups done: the workout ends

        val completed = completedWorkouts().single()
        assertEquals(listOf(7f to ExercisePerformingStatus.TRIED.name, 8f to ExercisePerformingStatus.PERFORMED.name),
            completed.completedExercises.map { it.repsCount to it.status })
        assertEquals("X7 / X10", firstSummaryRow(completed.id))
    }

    @Test
    fun triedStoresAndShowsTheDistancePicked() {
        val activity = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.createIntent(app, plannedWorkout(runKm = 5f))).setup().get()
        idle(1)
        // the 5 km run only tried: the picker (km, one decimal) opens 0.1 below the plan; the user picks 3.5
        tryAndPick(activity, opensOn = "4.9", pick = "3.5")
        idle(6)
        tap(activity, R.id.btnCompleted)

        val completed = completedWorkouts().single()
        assertEquals(3.5f to ExercisePerformingStatus.TRIED.name,
            completed.completedExercises.first().let { it.distanceKm to it.status })
        assertTrue(firstSummaryRow(completed.id).startsWith("3.5 km / "))
    }

    @Test
    fun triedOnALongDistanceOpensThePickerJustBelowThePlan() {
        val activity = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.createIntent(app, plannedWorkout(runKm = 350f))).setup().get()
        idle(1)
        // the 350 km only tried: the picker opens 0.1 below the plan; the user picks 320.5
        tryAndPick(activity, opensOn = "349.9", pick = "320.5")
        idle(6)
        tap(activity, R.id.btnCompleted)

        assertEquals(320.5f, completedWorkouts().single().completedExercises.first().distanceKm)
    }

    @Test
    fun timedExerciseFinishedEarlyStoresAndShowsTheTimeDone() {
        ShadowChoreographer.setPaused(true) // the player's endless frames run only as time passes
        val activity = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.createIntent(app, plannedWorkout(plankSeconds = 45))).setup().get()
        idle(4) // the 3.9 s countdown; the plank's 45 s begin
        idle(19)
        tap(activity, R.id.btnFinishTimeExercise) // finished after 19 s
        idle(6)
        tap(activity, R.id.btnCompleted)
        idle(6)
        tap(activity, R.id.btnCompleted) // push-ups done: the workout ends

        val completed = completedWorkouts().single()
        assertEquals(Triple(19L, 19f, ExercisePerformingStatus.TRIED.name),
            completed.completedExercises.first().let { Triple(it.timeSeconds, it.calories, it.status) })
        assertEquals("00:19 / 00:45", firstSummaryRow(completed.id))
    }

    /** The in-progress notification of the service that the screen asks for (Android starts it): its actions' titles, and pressing one. */
    private inner class WorkoutNotification {
        private val service = Robolectric.buildService(InProgressWorkoutService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        private fun shown() = notifications.getNotification(InProgressWorkoutService.NOTIFICATION_ID).actions.orEmpty()
        fun actions() = shown().map { it.title }

        fun press(title: String) {
            service.withIntent(shadowOf(shown().single { it.title == title }.actionIntent).savedIntent).startCommand(0, 1)
            idle(1)
        }

        /** The service's picker opened by I tried must open on [opensOn]; the user picks [pick], which goes back to the service. */
        fun pickTried(opensOn: String, pick: String) {
            pick(Robolectric.buildActivity(TriedExerciseControlActivity::class.java, shadowOf(app).nextStartedActivity).setup().get(), opensOn, pick)
            // the ads SDK may start its own service meanwhile
            service.withIntent(shadowOf(app).allStartedServices.last { it.component?.className == InProgressWorkoutService::class.java.name })
                .startCommand(0, 2)
            idle(1)
        }
    }

    @Test
    fun notificationOffersTheStepsActionsAndEachWorks() {
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.createIntent(app, plannedWorkout(plankSeconds = 45))).setup()
        val notification = WorkoutNotification()

        assertEquals(listOf("Start"), notification.actions()) // the plank's countdown runs
        notification.press("Start")
        assertEquals(listOf("Finish exercise"), notification.actions())
        idle(13) // the countdown anew, then 10 s of plank
        notification.press("Finish exercise") // after 10 s of plank; the rest before the squats begins
        assertEquals(listOf("Skip"), notification.actions())
        notification.press("Skip")
        assertEquals(listOf("Finish", "I tried"), notification.actions())
        notification.press("Finish")
        idle(6)
        assertEquals(listOf("Finish", "I tried"), notification.actions()) // the push-ups

        screen.pause().stop() // the workout screen in the background
        notification.press("I tried")
        notification.pickTried(opensOn = "7", pick = "5")

        assertEquals(listOf(Triple(10L, 0f, ExercisePerformingStatus.TRIED.name), Triple(0L, 10f, ExercisePerformingStatus.PERFORMED.name),
            Triple(0L, 5f, ExercisePerformingStatus.TRIED.name)),
            completedWorkouts().single().completedExercises.map { Triple(it.timeSeconds, it.repsCount, it.status) })
    }

    @Test
    fun notificationOffersADistanceExercisesActionsAfterTheRest() {
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(WorkoutActivity::class.java,
            WorkoutActivity.createIntent(app, plannedWorkout(runKm = 1.2f, lastRunKm = 2f))).setup()
        val notification = WorkoutNotification()

        assertEquals(listOf("Finish", "I tried"), notification.actions())
        notification.press("Finish") // the 1.2 km run done; the rest before the 2 km run begins
        assertEquals(listOf("Skip"), notification.actions())
        idle(5) // the rest ends by itself
        assertEquals(listOf("Finish", "I tried"), notification.actions())

        screen.pause().stop()
        notification.press("I tried")
        notification.pickTried(opensOn = "1.9", pick = "1.5")

        assertEquals(listOf(1.2f to ExercisePerformingStatus.PERFORMED.name, 1.5f to ExercisePerformingStatus.TRIED.name),
            completedWorkouts().single().completedExercises.map { it.distanceKm to it.status })
    }
}
