/*
 * Exercises the custom-workout flow end to end under Robolectric. It builds the creation screen,
 * picks an exercise from the exercise list and confirms its setup dialog. After saving, it checks
 * what lands in Realm and in Firestore. Activities are built one at a time and chained by hand:
 * the intent a screen starts is read from its shadow and passed to the next buildActivity, and
 * results are returned with receiveResult. Most steps end with idle(), so work posted to the main
 * looper runs before the next assertion. Rows are found by laying a RecyclerView out at 1080×1920
 * and searching its children for exact text.
 */
package com.lorralor.new_android.creation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.R
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.CaloriesCalculatesRealm
import com.lorralor.new_android.model.db.ExerciseRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.PauseRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.ProgramRealm
import com.lorralor.new_android.model.db.RoundRealm
import com.lorralor.new_android.model.db.WorkoutExerciseRealm
import com.lorralor.new_android.model.db.WorkoutRealm
import com.lorralor.new_android.model.db.premium.PremiumStatusRealm
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.custom_exercise.CustomExerciseActivity
import com.lorralor.new_android.presentation.exercises_list.ExerciseListActivity
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import com.lorralor.new_android.presentation.workout.WorkoutActivity
import com.lorralor.new_android.presentation.workout_creation.WorkoutCreationActivity
import com.lorralor.new_android.presentation.workout_preview.WorkoutPreviewActivity
import com.lorralor.new_android.presentation.workout_creation.exercise_setup_dialog.ExerciseSetupDialog
import com.lorralor.new_android.startManifestProviders
import com.shawnlin.numberpicker.NumberPicker
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WorkoutCreationTest {

    /**
     * A getter, so each test reads the application Robolectric created for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the tasks already due on the main looper without advancing its clock, so work delayed
     * into the future stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Stores one exercise with the same name in both languages. Custom exercises also get an
     * author, so isCustom and author agree.
     */
    private fun storeExercise(id: String, name: String, custom: Boolean) {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(ExerciseRealm().apply {
                this.id = id
                this.name = LocalizedTextRealm().apply { en = name; ru = name }
                isCustom = custom
                author = if (custom) "me" else ""
            })
        }
    }

    /** Lays the list out as a screen would and clicks the first view showing [text]. */
    private fun clickRowShowing(list: RecyclerView, text: String) {
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls childCount is 0 and first() throws NoSuchElementException.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        // Only rows already laid out within the 1920 px height are searched. first() fails the
        // test if no row shows the text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it, text) }
        row.performClick()
        idle()
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given text.
     * Partial matches do not count.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** Opens the exercise list as the creation screen does and picks the exercise named [name]. */
    private fun pickInExerciseList(intent: Intent, name: String): Activity {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // rows exist before they are searched.
        val list = Robolectric.buildActivity(ExerciseListActivity::class.java, intent).setup().get()
        idle()
        clickRowShowing(list.findViewById(R.id.exercisesRecyclerView), name)
        // Returned so callers can read the result code, the result intent or the next started
        // activity from its shadow.
        return list
    }

    /** Opens the creation screen with [intent], adds Squat to its round, names the workout [name] and saves it. */
    private fun createWithSquat(intent: Intent, name: String): WorkoutCreationActivity {
        val creation = Robolectric.buildActivity(WorkoutCreationActivity::class.java, intent).setup().get()
        idle()

        // Laying out the rounds list first gives it child views, so views inside its rows can be
        // found with findViewById.
        val rounds = creation.findViewById<RecyclerView>(R.id.recyclerView)
        rounds.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        rounds.layout(0, 0, 1080, 1920)
        creation.findViewById<View>(R.id.btnAddExercise).performClick()
        // The button starts the exercise list for a result. The shadow only records that request,
        // so the test opens the list itself with the same intent.
        val pick = shadowOf(creation).nextStartedActivityForResult
        assertEquals(ExerciseListActivity::class.java.name, pick.intent.component!!.className)

        val list = pickInExerciseList(pick.intent, "Squat")
        // Picking an exercise finishes the list screen. Its result code and intent are then
        // delivered to the creation screen, as happens on return.
        assertTrue(list.isFinishing)
        shadowOf(creation).receiveResult(pick.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        idle()

        // Once the result arrives, the creation screen shows an ExerciseSetupDialog tagged with
        // its simple class name. Clicking Done accepts the values it shows.
        val setup = creation.supportFragmentManager
            .findFragmentByTag(ExerciseSetupDialog::class.java.simpleName) as ExerciseSetupDialog
        setup.requireView().findViewById<View>(R.id.btnDone).performClick()
        idle()

        // The name is set after the exercise is added, so both save checks (a name and a non-empty
        // round) pass.
        creation.findViewById<EditText>(R.id.etName).setText(name)
        creation.findViewById<View>(R.id.btnSave).performClick()
        idle()
        return creation
    }

    @Test
    fun workoutCreatedFromTheHomeTabIsSavedListedThereAndStartsFromItsDetails() {
        // MainActivity is built in this test, so the manifest providers are started and an
        // anonymous user is signed in first.
        startManifestProviders()
        FirebaseAuth.getInstance().signInAnonymously()
        storeExercise("squat", "Squat", custom = false)
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app, false)).setup().get()
        idle()
        main.findViewById<View>(R.id.btnCreateWorkout).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WorkoutCreationActivity::class.java.name, opened.component!!.className)
        val creation = createWithSquat(opened, "Legs day")

        val realm = Realm.getDefaultInstance()
        // The saved workout is found through isCustom because its id is generated. The first
        // exercise of the first round must link the AddedProgramRealm back to the stored "squat".
        val training = realm.where(ProgramRealm::class.java).equalTo("isCustom", true).findFirst()!!
        assertEquals("Legs day", training.name?.en)
        val added = realm.where(AddedProgramRealm::class.java).equalTo("trainingId", training.id).findFirst()!!
        assertEquals("squat", added.workouts.first()!!.rounds.first()!!.exercises.first()!!.exerciseId)
        assertTrue(creation.isFinishing)

        // The new workout must appear in the home tab's list of the same MainActivity instance,
        // without rebuilding it.
        clickRowShowing(main.findViewById(R.id.rvPrograms), "Legs day")
        val details = shadowOf(main).nextStartedActivity
        // The details screen receives the workout through the "training_id" extra, which must
        // equal the stored program's id.
        assertEquals(training.id, details.getStringExtra("training_id"))
        val detailsScreen = Robolectric.buildActivity(TrainingDetailsActivity::class.java, details).setup().get()
        idle()
        detailsScreen.findViewById<View>(R.id.btnStartNow).performClick()
        idle()
        // a custom workout starts through the preview of its day
        val preview = Robolectric.buildActivity(
            WorkoutPreviewActivity::class.java, shadowOf(detailsScreen).nextStartedActivity
        ).setup().get()
        idle()
        preview.findViewById<View>(R.id.btnStartNow).performClick()
        idle()
        assertEquals(WorkoutActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
    }

    @Test
    fun savingAnEditedCustomWorkoutKeepsOneTrainingDayOnTheServer() {
        FirebaseAuth.getInstance().signInAnonymously()
        storeExercise("squat", "Squat", custom = false)
        // Both null arguments open the creation screen for a new workout.
        createWithSquat(WorkoutCreationActivity.createIntent(app, null, null), "Legs day")
        val trainingId = Realm.getDefaultInstance().where(ProgramRealm::class.java).equalTo("isCustom", true).findFirst()!!.id

        // reopened with the edit button of its details screen and saved again
        val details = Robolectric.buildActivity(
            TrainingDetailsActivity::class.java, TrainingDetailsActivity.createIntent(app, trainingId)
        ).setup().get()
        idle()
        // Edit starts the creation screen for the existing workout. That screen is built from the
        // recorded intent and saved unchanged.
        details.findViewById<View>(R.id.btnEdit).performClick()
        val edit = Robolectric.buildActivity(
            WorkoutCreationActivity::class.java, shadowOf(details).nextStartedActivity
        ).setup().get()
        idle()
        edit.findViewById<View>(R.id.btnSave).performClick()
        idle()

        // Training days are counted in two places: the training_days subcollection and the
        // trainingDays array of the program document. Each must hold exactly one after two saves,
        // so an edit replaces the day instead of adding another.
        val program = FirebaseFirestore.getInstance().collection("custom_trainings").document(trainingId)
        assertEquals(1, program.collection("training_days").get().result!!.documents.size)
        assertEquals(1, (program.get().result!!.data!!["trainingDays"] as List<*>).size)
    }

    @Test
    fun savingIsRefusedWithoutANameOrWithAnEmptyRound() {
        val creation = Robolectric.buildActivity(
            WorkoutCreationActivity::class.java, WorkoutCreationActivity.createIntent(app, null, null)
        ).setup().get()
        idle()

        // With neither a name nor an exercise, the name error is the one shown, so the name is
        // checked before the rounds.
        creation.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(app.getString(R.string.workout_creation_error_empty_name), ShadowToast.getTextOfLatestToast())

        creation.findViewById<EditText>(R.id.etName).setText("Legs day")
        creation.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(
            app.getString(R.string.workout_creation_error_no_exercises_in_round), ShadowToast.getTextOfLatestToast()
        )

        // Neither refused save writes a ProgramRealm, and the screen stays open.
        assertNull(Realm.getDefaultInstance().where(ProgramRealm::class.java).findFirst())
        assertTrue(!creation.isFinishing)
    }

    @Test
    fun customExercisePickIsGatedForNonPremiumUsersFromTheThirdCustomExercise() {
        storeExercise("own", "My curl", custom = true)
        storeExercise("squat", "Squat", custom = false)

        // a non-premium user with 3 custom exercises in the workout: the premium screen, no result
        val gated = pickInExerciseList(ExerciseListActivity.createIntent(app, 3), "My curl")
        assertTrue(!gated.isFinishing)
        val premium = shadowOf(gated).nextStartedActivity
        // The premium screen is recognised by the ".premium." segment of its class name.
        assertTrue(premium.component!!.className.contains(".premium."))

        // built-in exercises stay free, and so does a custom one below the limit
        val builtIn = pickInExerciseList(ExerciseListActivity.createIntent(app, 3), "Squat")
        // A successful pick returns the exercise id in the result intent's "exercise_id" extra.
        assertEquals("squat", shadowOf(builtIn).resultIntent.getStringExtra("exercise_id"))
        val belowLimit = pickInExerciseList(ExerciseListActivity.createIntent(app, 2), "My curl")
        assertEquals("own", shadowOf(belowLimit).resultIntent.getStringExtra("exercise_id"))

        // a premium user (status as the server writes it to the profile) is not limited
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(ProfileRealm().apply {
                id = "user"
                // The test expects isActive = true to unlock custom picks even with expireAt
                // stored as 0L.
                premiumStatus = PremiumStatusRealm().apply { isActive = true; expireAt = 0L }
            })
        }
        val premiumUser = pickInExerciseList(ExerciseListActivity.createIntent(app, 3), "My curl")
        assertEquals("own", shadowOf(premiumUser).resultIntent.getStringExtra("exercise_id"))
        // assertNull confirms that no premium screen was started for this pick.
        assertNull(shadowOf(premiumUser).nextStartedActivity)
    }

    @Test
    fun customExerciseWithNameAndPhotoIsSavedAndReturned() {
        val screen = Robolectric.buildActivity(
            CustomExerciseActivity::class.java, CustomExerciseActivity.createInstance(app, "")
        ).setup().get()
        idle()
        screen.findViewById<EditText>(R.id.etName).setText("My curl")
        screen.findViewById<View>(R.id.btnSetupPhoto).performClick()
        // The photo button starts a picker for a result. The test answers with RESULT_OK and a 4×4
        // bitmap in the "data" extra, the key camera capture uses for its thumbnail.
        val picker = shadowOf(screen).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        idle()
        screen.findViewById<View>(R.id.btnSave).performClick()
        idle()

        val saved = Realm.getDefaultInstance().where(ExerciseRealm::class.java).equalTo("isCustom", true).findFirst()!!
        assertEquals("My curl", saved.name?.en)
        // The saved custom exercise must have a non-empty cover taken from the photo. Its id is
        // handed back under "exercise_id".
        assertTrue(saved.cover.isNotEmpty())
        assertEquals(saved.id, shadowOf(screen).resultIntent.getStringExtra("exercise_id"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun exitWithoutSavingCanBeConfirmedAfterTheScreenTurns() {
        val screen = Robolectric.buildActivity(
            WorkoutCreationActivity::class.java, WorkoutCreationActivity.createIntent(app, null, null)
        ).setup()
        idle()
        screen.get().findViewById<EditText>(R.id.etName).setText("Legs day")
        // Back with a typed name shows the exit confirmation instead of finishing the screen.
        screen.get().findViewById<View>(R.id.btnBack).performClick()
        idle()
        screen.recreate() // the device turns while the exit confirmation shows
        idle()

        // recreate() replaces the activity, so the new instance is fetched from the controller
        // again. The old reference points at the destroyed one.
        val creation = screen.get()
        creation.findViewById<View>(R.id.btnBack).performClick()
        idle()
        // single() requires exactly one CustomAlertDialog after the second Back. A dialog restored
        // from before the turn plus a new one would fail here.
        val dialog = creation.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertTrue(creation.isFinishing)
    }

    @Test
    fun anExerciseOfTheWorkoutOpensItsSetupOnItsStoredTimeAndPause() {
        // a custom workout whose plank lasts 1:30, with a 45 s pause after it
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(ProfileRealm().apply { id = "user" })
            realm.copyToRealmOrUpdate(ExerciseRealm().apply {
                id = "plank"; name = LocalizedTextRealm().apply { en = "Plank"; ru = "Plank" }
                caloriesCalculates = CaloriesCalculatesRealm().apply { caloriesPerHour = 300f }
            })
            // The workout is stored as the AddedProgramRealm "added-1", which the third argument
            // of createIntent reopens.
            realm.copyToRealmOrUpdate(AddedProgramRealm().apply {
                id = "added-1"; isCustom = true
                workouts.add(WorkoutRealm().apply {
                    rounds.add(RoundRealm().apply {
                        exercises.add(WorkoutExerciseRealm().apply {
                            // 90 s and 45 s are the values the pickers must show as "01:30" and
                            // "00:45".
                            exerciseId = "plank"; timeSeconds = 90; pause = PauseRealm().apply { timeSeconds = 45 }
                        })
                    })
                })
            })
        }
        val edit = Robolectric.buildActivity(
            WorkoutCreationActivity::class.java, WorkoutCreationActivity.createIntent(app, null, "added-1")
        ).setup().get()
        idle()
        clickRowShowing(edit.findViewById(R.id.recyclerView), "Plank")

        val setup = edit.supportFragmentManager
            .findFragmentByTag(ExerciseSetupDialog::class.java.simpleName) as ExerciseSetupDialog
        // Reads each picker through its own formatter, so the check compares the text the user
        // sees rather than the raw value.
        fun shown(id: Int) = setup.requireView().findViewById<NumberPicker>(id).let { it.formatter.format(it.value) }
        assertEquals(listOf("01:30", "00:45"), listOf(shown(R.id.timePicker), shown(R.id.pausePicker)))
    }
}
