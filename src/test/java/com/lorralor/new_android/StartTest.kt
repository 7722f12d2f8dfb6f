package com.lorralor.new_android

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.catalogue.CatalogueData
import com.lorralor.new_android.model.db.AddedProgramRealm
import com.lorralor.new_android.model.db.LocalizedTextRealm
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.db.sport.PlannedWorkoutRealm
import com.lorralor.new_android.presentation.get_started.GetStartedActivity
import com.lorralor.new_android.presentation.home.HomeFragment
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.splash.SplashActivity
import com.lorralor.new_android.presentation.training_details.TrainingDetailsActivity
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration

/**
 * The app's start: App boots, SplashActivity (the launcher) signs a new user in and leads to
 * getting started, and leads a returning user to the main screen, which opens on the home tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {

    @Before
    fun processStarted() {
        // This runs before every test; the providers start only in the first one, and later tests
        // reuse the same WorkManager.
        startManifestProviders()
        // the Auth stand-in keeps its user for the life of the process
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun newUserIsSignedInAndGetsStarted() {
        val screen = startFromLauncher()

        // SplashActivity signs the new user in by itself, since the test starts signed out.
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(GetStartedActivity::class.java, screen.javaClass)
    }

    @Test
    fun returningUserReachesTheMainScreenOnTheHomeTab() {
        returningUser()

        val screen = startFromLauncher()

        assertEquals(MainActivity::class.java, screen.javaClass)
        assertTrue(screen.findViewById<View>(R.id.homeContainer).isShown)
        // The home tab is shown and hosts HomeFragment.
        assertTrue((screen as MainActivity).supportFragmentManager.findFragmentById(R.id.fragmentHome) is HomeFragment)
    }

    @Test
    fun homeTabShowsTheAddedProgramAndOpensIt() {
        returningUser()
        // Programs left by earlier tests are deleted, so exactly one row is expected.
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.delete(AddedProgramRealm::class.java)
            realm.copyToRealmOrUpdate(AddedProgramRealm().apply {
                id = "added-program-1"
                // The program belongs to the user returningUser signed in.
                userId = FirebaseAuth.getInstance().currentUser!!.uid
                trainingId = "program-1"
                // currentWorkoutId points at the planned workout below; its order 0 makes it the
                // first day, shown as "Day 1".
                currentWorkoutId = "planned-workout-1"
                name = LocalizedTextRealm().apply { en = "Strong start" }
                plannedWorkouts.add(PlannedWorkoutRealm().apply {
                    id = "planned-workout-1"
                    addedProgramId = "added-program-1"
                    order = 0
                })
            })
        }

        val screen = startFromLauncher()
        val programs = screen.findViewById<RecyclerView>(R.id.rvPrograms)
        // the row's relax countdown ticks on a timer thread that posts to the main thread
        var texts = emptyList<String>()
        // This runs up to 50 rounds, each 100 ms of looper time and 20 ms of real sleep, until the
        // countdown shows "Ready to start".
        for (tick in 1..50) {
            idle()
            // Until the adapter binds, the list has no row and yields no texts.
            texts = if (programs.childCount == 1) texts(programs.getChildAt(0)) else emptyList()
            if ("Ready to start" in texts) break
            Thread.sleep(20)
        }

        // The loop gives up silently; these asserts report what the row showed last.
        assertEquals(1, programs.childCount)
        assertTrue(texts.toString(), texts.containsAll(listOf("Strong start", "Day 1", "Ready to start")))

        programs.getChildAt(0).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(TrainingDetailsActivity::class.java.name, next.component?.className)
        // The row passes its program under the "training_id" extra.
        assertEquals("program-1", next.getStringExtra("training_id"))
    }

    /** Opened again from the launcher while the process lives, the app keeps what the server's profile holds. */
    @Test
    fun aWarmStartKeepsTheServersProfile() {
        returningUser()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val serverProfile = FirebaseFirestore.getInstance().collection("profiles").document(uid)
        // The server's profile exists before the first start.
        serverProfile.set(mapOf("id" to uid, "units" to "IMPERIAL"))
        startFromLauncher()
        // waitFor gives up silently after 100 rounds, and the asserts below then fail.
        waitFor { profile(uid)?.units == MeasureSystem.IMPERIAL }

        // bought on another device while the app runs; the user leaves with Back and opens the app again
        serverProfile.set(mapOf("id" to uid, "units" to "IMPERIAL",
            "purchasedTrainings" to listOf(mapOf("id" to "purchase-1", "trainingId" to "program-1"))))
        // A second start in the same process and realm is the warm start.
        startFromLauncher()
        waitFor { profile(uid)?.purchasedTrainings?.size == 1 }

        // Firestore's set without merge replaces the whole document, so units is sent again; the
        // server copy holds both fields.
        val onServer = serverProfile.get().result!!.data!!
        assertEquals("IMPERIAL", onServer["units"])
        assertEquals(1, (onServer["purchasedTrainings"] as List<*>).size)
        // The local profile took the purchase without losing the units.
        assertEquals(MeasureSystem.IMPERIAL, profile(uid)!!.units)
        assertEquals(1, profile(uid)!!.purchasedTrainings.size)
    }

    private fun profile(uid: String) = Realm.getDefaultInstance().where(ProfileRealm::class.java).equalTo("id", uid).findFirst()

    /**
     * This runs up to 100 rounds: at most 10 s of looper time and 2 s of sleep.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (tick in 1..100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    @Config(shadows = [StartedTaskStacks::class])
    fun linkToAProgramOpensItOverTheMainScreen() {
        returningUser()
        // The program must be in the store for the details screen to show its name.
        CatalogueData.program("linked-program", "Linked Burn")
        // as a browser hands a link on: the package manager resolves it through the manifest's filters
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://fitly.example/?training_id=linked-program"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // The link resolves through the manifest's filters rather than a named class, so a change
        // to a filter shows here.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo

        // follow() needs an explicit component, so the resolved activity is set on the link.
        val screens = follow(link.setClassName(target.packageName, target.name))

        // the stack's top (the program) is followed first, then the main screen under it that Back reaches
        assertEquals(listOf(SplashActivity::class.java, TrainingDetailsActivity::class.java, MainActivity::class.java),
            screens.map { it.javaClass })
        // screens[1] is the details screen.
        assertEquals("Linked Burn", screens[1].findViewById<TextView>(R.id.tvTraining).text.toString())
    }

    @Test
    fun linkToAnExerciseLeadsOnToTheMainScreen() {
        returningUser()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://fitly.example/?exercise_id=squat"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo

        val screens = follow(link.setClassName(target.packageName, target.name))

        // An exercise link opens no details screen, only the main one.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), screens.map { it.javaClass })
    }

    private fun returningUser() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Signed in and past onboarding, SplashActivity leads to MainActivity.
        App.instance.preferences.isOnboardingPassed = true
    }

    /** Launches SplashActivity as Android would and follows the activities it starts. */
    private fun startFromLauncher(): Activity = follow(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)).last()

    /** Starts the activity [start] names and follows the activities it starts: all of them, in order. */
    private fun follow(start: Intent): List<Activity> {
        var intent: Intent? = start
        val activities = mutableListOf<Activity>()
        // This follows until nothing more is started; each recorded intent is taken once.
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activities += Robolectric.buildActivity(type, intent).setup().get()
            // This lets the activity's posted work run, which may start the next activity.
            idle()
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        return activities
    }

    /**
     * This advances the main looper's clock by 100 ms, so work delayed up to that long runs too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Unlike the texts in StartProgram, blank texts are kept and clipped views are not dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/**
 * Robolectric records activities started one by one, not a task stack (TaskStackBuilder's
 * startActivitiesAsUser): here the stack's activities are recorded too, bottom first.
 */
@Implements(Instrumentation::class)
class StartedTaskStacks : ShadowInstrumentation() {
    @Implementation
    protected fun execStartActivitiesAsUser(
        who: Context, thread: IBinder?, token: IBinder?, target: Activity?, intents: Array<Intent>, options: Bundle?, userId: Int
    ): Int {
        // userId is ignored; the stack's intents go through the path that records startActivities.
        execStartActivities(who, thread, token, target, intents, options)
        return 0
    }
}
