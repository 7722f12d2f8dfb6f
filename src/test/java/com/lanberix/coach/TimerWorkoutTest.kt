package com.lanberix.coach

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.v4.view.ViewPager
import android.view.View
import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.button
import com.lanberix.Screens.context
import com.lanberix.Screens.returningUserWithoutFacebook
import com.lanberix.Screens.settle
import com.lanberix.my_coach.lib.R
import com.lanberix.mycoach.app.MyCoachApp
import com.lanberix.workouter.database.Program
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TimerWorkoutTest : PreviousVersionTest() {

    /** The hub with Push-ups at level 3 (sets 5 6 5 4 7), done [ago] seconds ago (the rest is 61200 s). */
    private fun hub(ago: Long): StartActivity {
        returningUserWithoutFacebook()
        // lastActivity is in epoch seconds, so [ago] counts the seconds of rest already taken when
        // the hub opens.
        MyCoachApp.db.addProgram(Program(1, "Push-ups", 3, 0, 0, System.currentTimeMillis() / 1000 - ago))
        return Robolectric.buildActivity(StartActivity::class.java).setup().get()
    }

    /** Taps the hub's card, which opens the workout. */
    private fun open(hub: StartActivity): TimerWorkoutActivity {
        hub.findViewById<ViewPager>(R.id.pager).getChildAt(0).performClick()
        val started = shadowOf(hub).nextStartedActivityForResult
        assertEquals(1510, started.requestCode)
        return Robolectric.buildActivity(TimerWorkoutActivity::class.java, started.intent).setup().get()
    }

    /** Push-ups, rested: the user taps its card and answers the five sets. */
    private fun workout(vararg answers: String): TimerWorkoutActivity {
        // 61_260 s is the 61_200 s rest plus a minute, so the card is ready when tapped.
        val workout = open(hub(61_260))
        val screen = workout.window.decorView
        answers.forEachIndexed { set, answer ->
            button(screen, answer).performClick()
            settle()
            // Five sets have four rests between them; after the fifth answer the workout finishes
            // instead.
            if (set < 4) workout.findViewById<View>(R.id.rlTWProgressWeel).performClick() // ends the rest
        }
        assertTrue(workout.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(workout).resultCode)
        return workout
    }

    @Test
    fun fiveDoneSetsStoreTheStatsAndRaiseTheLevel() {
        val workout = workout("Done", "Done", "Done", "Done", "Done")

        // 5 + 6 + 5 + 4 + 7 = 27 reps, stored under the program's id as the tag.
        assertEquals(27, MyCoachApp.statsDB.getStatsByTag(1).single().value)
        val program = MyCoachApp.db.getProgrammById(1)
        // All five sets done moves level 3 to 4 and resets doneTimes.
        assertEquals(4, program.level)
        assertEquals(0, program.doneTimes)
        assertEquals(27, shadowOf(workout).resultIntent.getIntExtra(TimerWorkoutActivity.DONE_EXERCISE, 0))
    }

    @Test
    fun aSetOnlyTriedKeepsTheLevelAndCountsHalf() {
        // 5 / 2 is integer division: 5 + 6 + 2 + 4 + 7 = 24.
        workout("Done", "Done", "Tried", "Done", "Done")

        // 5 + 6 + 5 / 2 + 4 + 7
        assertEquals(24, MyCoachApp.statsDB.getStatsByTag(1).single().value)
        // A set only tried keeps level 3.
        assertEquals(3, MyCoachApp.db.getProgrammById(1).level)
    }

    @Test
    fun aCardTappedAsItsCountdownEndsOpensTheWorkoutInItsBestTime() {
        // This waits until about 5 ms past a whole second, so building the hub stays within one
        // second and exactly one second of rest is left. For example, at 12.300 s it sleeps 705
        // ms.
        nextSecond()
        val hub = hub(61_199) // a second of rest left
        // In the next second the 61_200 s rest has fully passed.
        nextSecond()
        settle() // the countdown reaches 00:00:00: the card can be tapped

        val workout = open(hub)
        val green = context.resources.getColor(R.color.green_color)
        // A card tapped right at 00:00:00 opens in its best time, which the green fade background
        // shows.
        assertEquals(green, (workout.findViewById<View>(R.id.rlTWFade).background as ColorDrawable).color)
    }

    /** Waits for the next second of the clock the app reads (Robolectric does not fake it). */
    private fun nextSecond() = Thread.sleep(1005 - System.currentTimeMillis() % 1000)
}
