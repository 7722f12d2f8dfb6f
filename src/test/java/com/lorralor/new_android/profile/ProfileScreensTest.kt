/*
 * Robolectric tests that drive the profile tab, the fitness-data list and its edit screens, the
 * workout-reminder dialog and switch, and the statistic tab, then check both the stored Realm
 * profile and what the views show. A user is signed in before every test, and most tests seed
 * extra profile or workout rows in a Realm transaction before building any screen. Each action is
 * followed by draining or advancing the main looper so that posted work runs before the
 * assertions. Robolectric records started activities instead of launching them, so each test
 * builds the edit screen from the recorded intent and hands its result back to the list with
 * receiveResult. Reminder tests compare the WorkManager request id kept in the app preferences
 * before and after a change, and read each request's state from WorkManager.
 */
package com.lorralor.new_android.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.lorralor.new_android.App
import com.lorralor.new_android.R
import com.lorralor.new_android.custom_view.SelectableSlider
import com.lorralor.new_android.enums.MeasureSystem
import com.lorralor.new_android.enums.MyFitnessData
import com.lorralor.new_android.model.db.CompletedWorkoutRealm
import com.lorralor.new_android.presentation.main.MainActivity
import com.lorralor.new_android.presentation.my_fitness_data.MyFitnessDataActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_age.EditAgeActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_fitness_level.EditFitnessLevelActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_gender.EditGenderActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_measuring_system.MeasuringSystemActivity
import com.lorralor.new_android.presentation.my_fitness_data.edit_weight.EditWeightActivity
import com.lorralor.new_android.presentation.profile.ProfileFragment
import com.lorralor.new_android.presentation.profile.workout_time_notification.WorkoutTimeNotificationDialog
import com.lorralor.new_android.presentation.statistic.StatisticFragment
import com.lorralor.new_android.presentation.statistic.one_day_stat.OneDayStatisticFragment
import com.lorralor.new_android.utils.isToday
import com.shawnlin.numberpicker.NumberPicker
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.UUID

/** The profile tab, the fitness-data screens, the reminder time and the statistic tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {

    /**
     * A getter, so each use reads the application Robolectric created for the running test rather
     * than one captured earlier.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test; the profile tab test reads back the name given here.
     */
    @Before
    fun signIn() {
        ProfileTestUser.signIn("Anna")
    }

    /**
     * Runs every task already due on the main looper without moving its clock, so clicks that post
     * fragment transactions or list updates settle before a check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): MainActivity {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and clickable.
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(context, false))
            .setup().get()
        idle()
        return main
    }

    private fun openProfileTab(main: MainActivity): ProfileFragment {
        // Clicking the tab button is what attaches the profile fragment; the cast below throws if
        // no ProfileFragment sits in that container, failing the test there.
        main.findViewById<View>(R.id.btnProfile).performClick()
        idle()
        return main.supportFragmentManager.findFragmentById(R.id.fragmentProfile) as ProfileFragment
    }

    /** A one-step fling of the wheel, as a finger gives it. */
    private fun turnByOne(picker: NumberPicker) {
        // The scroll is driven by time, so each of the 40 rounds moves the looper clock 20 ms and
        // lets computeScroll take the next step: 800 ms in all, enough for the wheel to settle one
        // item higher, as 30 becomes 31 and 8 h becomes 9 h below.
        picker.smoothScroll(true, 1)
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            picker.computeScroll()
        }
    }

    /**
     * Assumes the row's adapter position equals the enum's ordinal; the !! fails if that row has
     * no bound view holder.
     */
    private fun rowText(rows: RecyclerView, row: MyFitnessData) =
        rows.findViewHolderForAdapterPosition(row.ordinal)!!.itemView.findViewById<TextView>(R.id.tvValue).text.toString()

    @Test
    fun profileTabShowsNameAndFreeUntilTheServerMakesTheUserPro() {
        val profile = openProfileTab(startMain()).requireView()

        assertEquals("Anna", profile.findViewById<TextView>(R.id.tvName).text.toString())
        assertTrue(profile.findViewById<View>(R.id.tvLabelFreeMember).isShown)
        assertFalse(profile.findViewById<View>(R.id.tvLabelProMember).isShown)

        // No idle follows, so the label swap must already have reached the views when this call
        // returns.
        ProfileTestUser.grantPremiumAsServer()

        assertTrue(profile.findViewById<View>(R.id.tvLabelProMember).isShown)
        assertFalse(profile.findViewById<View>(R.id.tvLabelFreeMember).isShown)
        assertFalse(profile.findViewById<View>(R.id.btnBecomeProMember).isShown)
    }

    @Test
    fun editWeightStoresTheUnitAndKeepsTheWeightInKilograms() {
        val fitnessData = Robolectric.buildActivity(MyFitnessDataActivity::class.java,
            Intent(context, MyFitnessDataActivity::class.java)).setup().get()
        idle()
        val rows = fitnessData.findViewById<RecyclerView>(R.id.rvMyFitnessData)
        // The row starts the edit screen for a result; nextStartedActivityForResult pops that
        // recorded request, intent and request code together.
        rows.findViewHolderForAdapterPosition(MyFitnessData.WEIGHT.ordinal)!!.itemView.performClick()
        val request = shadowOf(fitnessData).nextStartedActivityForResult
        assertEquals(EditWeightActivity::class.java.name, request.intent.component!!.className)

        val editWeight = Robolectric.buildActivity(EditWeightActivity::class.java, request.intent).setup().get()
        editWeight.findViewById<View>(R.id.btnLbs).performClick()
        editWeight.findViewById<View>(R.id.btnSave).performClick()
        idle()

        assertTrue(editWeight.isFinishing)
        // Choosing pounds changes only the stored unit: the weight is still kept as 70 kg.
        assertEquals(MeasureSystem.IMPERIAL, ProfileTestUser.profile().units)
        assertEquals(70f, ProfileTestUser.profile().weight)
        // Handing back RESULT_OK is what makes the list reload; without it the row would keep its
        // old text.
        shadowOf(fitnessData).receiveResult(request.intent, Activity.RESULT_OK, null)
        idle()
        val weightRow = rows.findViewHolderForAdapterPosition(MyFitnessData.WEIGHT.ordinal)!!.itemView
        // 70 kg × 2.20462 ≈ 154.3 lb, so only the leading digits are checked and the rounding and
        // unit suffix are left free.
        assertTrue(weightRow.findViewById<TextView>(R.id.tvValue).text.startsWith("154"))
    }

    @Test
    fun theWeightTurnedBeforeTurningTheScreenStaysOnTheWheel() {
        val fitnessData = Robolectric.buildActivity(MyFitnessDataActivity::class.java,
            Intent(context, MyFitnessDataActivity::class.java)).setup().get()
        idle()
        fitnessData.findViewById<RecyclerView>(R.id.rvMyFitnessData)
            .findViewHolderForAdapterPosition(MyFitnessData.WEIGHT.ordinal)!!.itemView.performClick()
        val request = shadowOf(fitnessData).nextStartedActivityForResult
        val editWeight = Robolectric.buildActivity(EditWeightActivity::class.java, request.intent).setup()
        // Kilograms are picked first so the wheel turned next counts in one known unit.
        editWeight.get().findViewById<View>(R.id.btnKg).performClick()
        turnByOne(editWeight.get().findViewById(R.id.weightPicker))
        val turned = editWeight.get().findViewById<NumberPicker>(R.id.weightPicker).value

        // recreate() destroys the activity and builds a new one from its saved instance state, as
        // a rotation does.
        editWeight.recreate() // the screen is turned
        idle()

        assertEquals(turned, editWeight.get().findViewById<NumberPicker>(R.id.weightPicker).value)
    }

    @Test
    fun ageAndMeasuringSystemEditedFromTheProfileAreStoredAndShown() {
        // The age starts at 30 so that one turn of the wheel should store and show 31.
        Realm.getDefaultInstance().executeTransaction { ProfileTestUser.profile().age = 30 }
        val profile = openProfileTab(startMain())
        profile.requireView().findViewById<View>(R.id.itemMyFitnessData).performClick()
        // The profile item uses a plain startActivity, so the intent is taken from the
        // application's record, not from a for-result request.
        val fitnessData = Robolectric.buildActivity(MyFitnessDataActivity::class.java,
            shadowOf(context).nextStartedActivity).setup().get()
        idle()
        val rows = fitnessData.findViewById<RecyclerView>(R.id.rvMyFitnessData)

        rows.findViewHolderForAdapterPosition(MyFitnessData.AGE.ordinal)!!.itemView.performClick()
        val ageRequest = shadowOf(fitnessData).nextStartedActivityForResult
        val editAge = Robolectric.buildActivity(EditAgeActivity::class.java, ageRequest.intent).setup().get()
        turnByOne(editAge.findViewById(R.id.agePicker))
        editAge.findViewById<View>(R.id.btnSave).performClick()
        // The edit screen's own result code is passed back, so the list reacts to whatever the
        // save actually set.
        shadowOf(fitnessData).receiveResult(ageRequest.intent, shadowOf(editAge).resultCode, null)
        idle()

        rows.findViewHolderForAdapterPosition(MyFitnessData.MEASURING_SYSTEM.ordinal)!!.itemView.performClick()
        val unitsRequest = shadowOf(fitnessData).nextStartedActivityForResult
        val units = Robolectric.buildActivity(MeasuringSystemActivity::class.java, unitsRequest.intent).setup().get()
        units.findViewById<View>(R.id.itemImperialSystem).performClick()
        units.findViewById<View>(R.id.btnSave).performClick()
        shadowOf(fitnessData).receiveResult(unitsRequest.intent, shadowOf(units).resultCode, null)
        idle()

        assertEquals(31, ProfileTestUser.profile().age)
        assertEquals(MeasureSystem.IMPERIAL, ProfileTestUser.profile().units)
        assertEquals("31", rowText(rows, MyFitnessData.AGE))
        assertEquals("Imperial", rowText(rows, MyFitnessData.MEASURING_SYSTEM))
    }

    @Test
    fun tappingBesideTheGenderButtonsKeepsTheStoredGender() {
        // Stored gender matching none of the three buttons; the edit screen is expected to show it
        // on the third item.
        Realm.getDefaultInstance().executeTransaction { ProfileTestUser.profile().setGender("Non-binary") }
        val profile = openProfileTab(startMain())
        profile.requireView().findViewById<View>(R.id.itemMyFitnessData).performClick()
        val fitnessData = Robolectric.buildActivity(MyFitnessDataActivity::class.java,
            shadowOf(context).nextStartedActivity).setup().get()
        idle()
        fitnessData.findViewById<RecyclerView>(R.id.rvMyFitnessData)
            .findViewHolderForAdapterPosition(MyFitnessData.GENDER.ordinal)!!.itemView.performClick()
        val request = shadowOf(fitnessData).nextStartedActivityForResult
        val editGender = Robolectric.buildActivity(EditGenderActivity::class.java, request.intent).setup().get()
        assertTrue(editGender.findViewById<View>(R.id.itemOther).isSelected)

        // A tap on the background clears the selection; saving with nothing selected must leave
        // the stored value unchanged.
        editGender.findViewById<View>(R.id.root).performClick()
        assertFalse(editGender.findViewById<View>(R.id.itemOther).isSelected)
        editGender.findViewById<View>(R.id.btnSave).performClick()
        idle()

        assertEquals("Non-binary", ProfileTestUser.profile()._gender)
    }

    @Test
    fun theLevelPickedBeforeTurningTheScreenStaysOnTheSlider() {
        val fitnessData = Robolectric.buildActivity(MyFitnessDataActivity::class.java,
            Intent(context, MyFitnessDataActivity::class.java)).setup().get()
        idle()
        fitnessData.findViewById<RecyclerView>(R.id.rvMyFitnessData)
            .findViewHolderForAdapterPosition(MyFitnessData.LEVEL.ordinal)!!.itemView.performClick()
        val request = shadowOf(fitnessData).nextStartedActivityForResult
        val editLevel = Robolectric.buildActivity(EditFitnessLevelActivity::class.java, request.intent).setup()
        val slider = editLevel.get().findViewById<SelectableSlider>(R.id.slider)
        val time = SystemClock.uptimeMillis()
        // A press and release 100 ms apart at the slider's right edge, one pixel in, picks the
        // highest level.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.width - 1f, 1f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, slider.width - 1f, 1f, 0))
        // A second of looper time lets the thumb's movement finish before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val picked = slider.thumbCenterX

        editLevel.recreate() // the screen is turned
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The thumb may land at a slightly different pixel after relayout, hence the 0.5 px
        // tolerance.
        assertEquals(picked, editLevel.get().findViewById<SelectableSlider>(R.id.slider).thumbCenterX, 0.5f)
    }

    @Test
    fun reminderTimeFromTheDialogIsStoredAndRescheduled() {
        // 8 × 3600 = 28800 s, a reminder at 08:00.
        Realm.getDefaultInstance().executeTransaction { ProfileTestUser.profile().notificationTimeInSeconds = 8 * 3600L }
        val profile = openProfileTab(startMain())
        val workManager = WorkManager.getInstance(context)
        // The preference must already hold the id of a scheduled request here; UUID.fromString
        // throws otherwise.
        val firstRequest = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)

        profile.requireView().findViewById<View>(R.id.itemTimeNotification).performClick()
        idle()
        // single() fails if the dialog did not open or opened twice.
        val dialog = profile.parentFragmentManager.fragments
            .filterIsInstance<WorkoutTimeNotificationDialog>().single()
        turnByOne(dialog.requireView().findViewById(R.id.hourPicker))
        dialog.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        idle()

        // One turn of the hour wheel gives 9 × 3600 = 32400 s.
        assertEquals(9 * 3600L, ProfileTestUser.profile().notificationTimeInSeconds)
        val newRequest = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)
        assertNotEquals(firstRequest, newRequest)
        // Rescheduling cancels the old request and enqueues a new one with a new id stored in the
        // preferences.
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(firstRequest).get().state)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(newRequest).get().state)
    }

    @Test
    fun statisticTabShowsTodaysCompletedWorkoutOnToday() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealm(CompletedWorkoutRealm().apply {
                id = "done-today"
                // 30 × 60_000 = 1,800,000 ms, so the workout spans the half hour ending now and
                // falls on today.
                startTimeMillis = System.currentTimeMillis() - 30 * 60_000
                completionTimeMillis = System.currentTimeMillis()
                elapsedTime = 30 * 60_000L
            })
        }
        val main = startMain()
        main.findViewById<View>(R.id.btnStatistic).performClick()
        idle()

        val statistic = main.supportFragmentManager.findFragmentById(R.id.fragmentStatistic) as StatisticFragment
        // The statistic tab holds one child fragment per day; the one whose "date" argument is
        // today is picked, and single fails if none or several match.
        val today = statistic.childFragmentManager.fragments.filterIsInstance<OneDayStatisticFragment>()
            .single { (it.arguments!!.getSerializable("date") as Calendar).isToday() }
        val list = today.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is the day's summary, so the workout is row 1.
        assertEquals(2, list.adapter!!.itemCount) // the day's summary and the workout
        val workoutRow = list.findViewHolderForAdapterPosition(1)!!.itemView
        // elapsedTime of 1,800,000 ms is shown as minutes and seconds, 30:00.
        assertEquals("Active time 30:00", workoutRow.findViewById<TextView>(R.id.tvActiveTime).text.toString())
    }

    // Rules the jobs rest on.

    @Test
    fun switchingTheReminderOffCancelsItAndOnSchedulesAnew() {
        // Assumes the reminder starts switched on with a request already scheduled; switching off
        // must cancel that request, and switching on must store and enqueue a new one.
        val profile = openProfileTab(startMain()).requireView()
        val workManager = WorkManager.getInstance(context)
        val scheduled = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)
        val switch = profile.findViewById<CompoundButton>(R.id.switchNotification)
        assertTrue(switch.isChecked)

        switch.performClick()
        idle()
        assertFalse(ProfileTestUser.profile().isNotificationTrainingEnabled)
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(scheduled).get().state)

        switch.performClick()
        idle()
        val again = UUID.fromString(App.instance.preferences.trainingRemindWorkerUuid)
        assertNotEquals(scheduled, again)
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfoById(again).get().state)
    }
}
