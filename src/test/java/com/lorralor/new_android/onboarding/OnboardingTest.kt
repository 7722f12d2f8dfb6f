/*
 * Walks the onboarding pager with simulated taps, drags and clicks, then reads the profile back
 * from Realm, the preferences and Firestore. Each test starts signed out with an empty Realm. It
 * launches the app from the launcher intent and follows started activities until getting started,
 * then opens onboarding from its button. Pages advance through next(), which requires the Next
 * button to be shown before clicking it. idle() advances the main looper clock by 2 s each time,
 * so delayed animations and posted steps finish between actions.
 */
package com.lorralor.new_android.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SelectableSlider
import com.lorralor.new_android.enums.Gender
import com.lorralor.new_android.enums.LevelOfTraining
import com.lorralor.new_android.model.base.Goal
import com.lorralor.new_android.model.db.ProfileRealm
import com.lorralor.new_android.model.dto.Profile
import com.lorralor.new_android.presentation.custom_alert.CustomAlertDialog
import com.lorralor.new_android.presentation.get_started.GetStartedActivity
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.onboarding.OnboardingActivity
import com.lorralor.new_android.presentation.splash.SplashActivity
import com.lorralor.new_android.startManifestProviders
import com.shawnlin.numberpicker.NumberPicker
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A new user's onboarding: from getting started through the steps (goal, fitness level, gender,
 * age, height and weight) to the main screen, with the answers kept in the profile.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * Signing out and deleting every Realm object makes each test begin as a brand-new user, who
     * reaches the getting-started screen.
     */
    @Before
    fun newUserGetsStarted() {
        startManifestProviders()
        FirebaseAuth.getInstance().signOut()
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    @Test
    fun answersAreStoredAndTheUserReachesTheMainScreen() {
        val onboarding = openOnboarding()
        next(onboarding) // welcome: "Let's go"

        onboarding.findViewById<View>(R.id.itemBuildMuscle).performClick()
        next(onboarding)

        // the level must be picked before going on
        assertFalse(nextButton(onboarding).isEnabled)
        val slider = onboarding.findViewById<View>(R.id.slider)
        // A tap one pixel inside the right edge, halfway down, selects the last level, PROFY as
        // asserted below.
        tap(slider, slider.width - 1f, slider.height / 2f) // the last level
        assertTrue(nextButton(onboarding).isEnabled)
        next(onboarding)

        onboarding.findViewById<View>(R.id.itemFemale).performClick()
        next(onboarding)

        // Returns the age shown after the drag. It must differ from 25 and match the stored age.
        val age = drag(onboarding.findViewById(R.id.agePicker), rows = 5)
        next(onboarding)

        onboarding.findViewById<View>(R.id.btnCm).performClick() // metric (the US locale starts in feet and pounds)
        idle()
        val height = onboarding.findViewById<NumberPicker>(R.id.heightPicker)
        val weight = onboarding.findViewById<NumberPicker>(R.id.weightPicker)
        drag(height, rows = 10)
        drag(weight, rows = 3)
        val done = onboarding.findViewById<Button>(R.id.btnDone)
        // performClick works on hidden views too, so visibility is asserted before the Done button
        // is clicked.
        assertTrue(done.isShown)
        done.performClick()
        idle()

        val profile = Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!
        assertEquals(Goal.GAIN_MUSCLES, profile.goal)
        assertEquals(LevelOfTraining.PROFY, profile.levelOfTraining)
        assertEquals(Gender.FEMALE, profile.gender)
        assertNotEquals(25, age)
        assertEquals(age, profile.age)
        // The pickers display strings, so the stored height and weight are compared with the
        // displayed string at the picker's index, not with the index itself.
        assertEquals(height.displayedValues[height.value].toInt(), profile.height)
        assertEquals(weight.displayedValues[weight.value].toFloat(), profile.weight)
        assertTrue(profile.isOnboardingPassed)
        assertTrue(App.instance.preferences.isOnboardingPassed)
        // the profile binder mirrors the profile to the server
        val stored = FirebaseFirestore.getInstance().collection("profiles").document(profile.id).get().result!!
            .toObject(Profile::class.java)!!
        // The server copy holds the goal, level and gender as their enum names.
        assertEquals(listOf("GAIN_MUSCLES", "PROFY", "FEMALE", age, true),
            listOf(stored.goal, stored.levelOfTraining, stored.gender, stored.age, stored.isOnboardingPassed))

        assertTrue(onboarding.isFinishing)
        val main = shadowOf(onboarding).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // Building the started main screen fails the test if its setup throws for the new profile.
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
    }

    @Test
    fun aGenderOfTheUsersOwnIsStoredAsTyped() {
        val onboarding = openOnboarding()
        next(onboarding) // welcome
        next(onboarding) // the goal offered
        val slider = onboarding.findViewById<View>(R.id.slider)
        // x = 1 picks the first level.
        tap(slider, 1f, slider.height / 2f) // the first level
        next(onboarding)
        // Before any gender is picked, the Next button reads "Rather not to say"; it reads "Next"
        // once one is given.
        assertEquals("Rather not to say", nextButton(onboarding).text.toString())

        onboarding.findViewById<View>(R.id.itemOther).performClick()
        idle()
        val dialog = onboarding.supportFragmentManager.fragments.filterIsInstance<CustomAlertDialog>().single()
        // The spaces around the typed gender are trimmed: both the shown name and profile._gender
        // must read "Non-binary".
        dialog.requireView().findViewById<EditText>(R.id.etGender).setText(" Non-binary ")
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
        // A typed gender is displayed in the itemOtherName view as well as stored.
        assertEquals("Non-binary", onboarding.findViewById<TextView>(R.id.itemOtherName).text.toString())
        assertEquals("Next", nextButton(onboarding).text.toString())
        next(onboarding)
        next(onboarding) // the age offered
        // Done on the height and weight page keeps the values it offers.
        onboarding.findViewById<View>(R.id.btnDone).performClick()
        idle()

        val profile = Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!
        assertEquals("Non-binary", profile._gender)
        // A free-text gender is stored as typed in _gender, while gender reports it as
        // Gender.OTHER.
        assertEquals(Gender.OTHER, profile.gender)
    }

    @Test
    fun aQuickSecondTapOnNextAfterTheAgeStoresTheAnswers() {
        val onboarding = openOnboarding()
        next(onboarding) // welcome
        onboarding.findViewById<View>(R.id.itemBuildMuscle).performClick()
        next(onboarding)
        val slider = onboarding.findViewById<View>(R.id.slider)
        tap(slider, slider.width - 1f, slider.height / 2f)
        next(onboarding)
        onboarding.findViewById<View>(R.id.itemFemale).performClick()
        next(onboarding)

        // the age page: the second tap lands while Next is still fading out
        nextButton(onboarding).performClick()
        // The second tap goes through next(), which still requires Next to be shown. The answers
        // must then be stored and the screen finishing.
        next(onboarding)

        val profile = Realm.getDefaultInstance().where(ProfileRealm::class.java).findFirst()!!
        assertEquals(Goal.GAIN_MUSCLES, profile.goal)
        assertEquals(Gender.FEMALE, profile.gender)
        assertTrue(profile.isOnboardingPassed)
        assertTrue(App.instance.preferences.isOnboardingPassed)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun theAgeWheelShowsThePickedAgeWhenTheUserComesBackToIt() {
        val onboarding = openOnboarding()
        next(onboarding) // welcome
        next(onboarding) // the goal offered
        val slider = onboarding.findViewById<View>(R.id.slider)
        tap(slider, 1f, slider.height / 2f)
        next(onboarding)
        onboarding.findViewById<View>(R.id.itemFemale).performClick()
        next(onboarding)
        val age = drag(onboarding.findViewById(R.id.agePicker), rows = 5)

        // back to the level, then on to the age again: the pager built the age page anew
        onboarding.findViewById<View>(R.id.btnBack).performClick()
        onboarding.findViewById<View>(R.id.btnBack).performClick()
        idle()
        next(onboarding)
        next(onboarding)

        // The rebuilt picker must show the age dragged earlier.
        assertEquals(age, onboarding.findViewById<NumberPicker>(R.id.agePicker).value)
    }

    @Test
    fun theLevelSliderShowsThePickedLevelWhenTheUserComesBackToIt() {
        val onboarding = openOnboarding()
        next(onboarding) // welcome
        next(onboarding) // the goal offered
        val slider = onboarding.findViewById<SelectableSlider>(R.id.slider)
        tap(slider, slider.width - 1f, slider.height / 2f) // the last level
        // The thumb position is recorded rather than a level value, and it is compared later with
        // a 0.5 px tolerance.
        val picked = slider.thumbCenterX
        next(onboarding)
        next(onboarding) // no gender given

        // back from the age to the level: the pager built the level page anew
        onboarding.findViewById<View>(R.id.btnBack).performClick()
        onboarding.findViewById<View>(R.id.btnBack).performClick()
        idle()

        val shown = onboarding.findViewById<SelectableSlider>(R.id.slider)
        // assertNotSame proves the page was rebuilt, so the thumb position must come from restored
        // state rather than from the same view.
        assertNotSame(slider, shown)
        assertEquals(picked, shown.thumbCenterX, 0.5f)
    }

    /** Starts the app from the launcher as a new user, who reaches getting started, and taps "Get started". */
    private fun openOnboarding(): OnboardingActivity {
        // Each started activity is built in turn until none is started, so the walk ends on the
        // last screen of the chain, which must be GetStartedActivity.
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        lateinit var activity: Activity
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            idle()
            // The application's shadow records starts made by any activity, so the next screen is
            // found wherever it was started from.
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        assertEquals(GetStartedActivity::class.java, activity.javaClass)
        activity.findViewById<View>(R.id.btnGetStarted).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        idle()
        return onboarding
    }

    private fun nextButton(onboarding: Activity) = onboarding.findViewById<Button>(R.id.btnNext)

    private fun next(onboarding: Activity) {
        assertTrue(nextButton(onboarding).isShown)
        nextButton(onboarding).performClick()
        idle()
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 100 ms apart, make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Drags the picker's wheel up (to larger values) by about [rows] rows, slowly; returns the value shown. */
    private fun drag(picker: NumberPicker, rows: Int): Int {
        val x = picker.width / 2f
        val y = picker.height / 2f
        // One row is a third of the picker's height, so moving by rows × row pixels scrolls about
        // that many rows. For example, a 300 px picker with rows = 5 is moved 500 px.
        val row = picker.height / 3f // the wheel shows three rows
        val time = SystemClock.uptimeMillis()
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // A half-row move first, then the long move spread over 2 s, keeps the drag slow, as the
        // doc above asks.
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y - row / 2, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 2000, MotionEvent.ACTION_MOVE, x, y - row / 2 - rows * row, 0))
        picker.dispatchTouchEvent(MotionEvent.obtain(time, time + 4000, MotionEvent.ACTION_UP, x, y - row / 2 - rows * row, 0))
        idle()
        return picker.value
    }

    /**
     * idleFor advances the looper clock by 2 s and runs everything that falls due, including
     * delayed posts and animation frames. A plain idle() would leave these queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
