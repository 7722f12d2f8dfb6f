/*
 * Adds a program as a returning user would, from the empty hub into AddWorkoutActivity and back.
 * There the Squats row is opened, raised two levels and added; the hub must then show its card and
 * the program must hold the stored level. Each activity runs in a Robolectric controller, started
 * from the intent the screen before it sent.
 */
package com.lanberix.coach

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.button
import com.lanberix.Screens.returningUserWithoutFacebook
import com.lanberix.Screens.settle
import com.lanberix.Screens.texts
import com.lanberix.my_coach.lib.R
import com.lanberix.mycoach.app.MyCoachApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AddWorkoutTest : PreviousVersionTest() {

    @Test
    fun addingAProgramPutsItsCardOnTheHub() {
        returningUserWithoutFacebook()
        val hub = Robolectric.buildActivity(StartActivity::class.java).setup()
        // Checked first, so the GONE check after adding shows a change that the added program
        // caused.
        assertEquals(View.VISIBLE, hub.get().findViewById<View>(R.id.noProgrLayout).visibility)

        button(hub.get().window.decorView, "Add workout").performClick()
        val add = Robolectric.buildActivity(AddWorkoutActivity::class.java, shadowOf(hub.get()).nextStartedActivity).setup()
        // The hub is stopped while the other screen is open, so the later restart and resume
        // replay a user coming back to it.
        hub.pause().stop()
        val list = add.get().findViewById<ListView>(R.id.lvAddW)
        // Robolectric does not lay out the ListView; this makes its rows children, so the search
        // below can find them.
        shadowOf(list).populateItems()
        assertEquals(7, list.adapter.count)
        val squats = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvAddWTitle).text == "Squats" }
        squats.findViewById<View>(R.id.ivAddW).performClick() // opens the card
        // Lets the card finish opening before its plus button is tapped.
        settle()
        squats.findViewById<View>(R.id.buttonAddWPlus).performClick()
        squats.findViewById<View>(R.id.buttonAddWPlus).performClick()
        squats.findViewById<View>(R.id.buttonAddW).performClick()
        button(add.get().window.decorView, "Back").performClick()
        assertTrue(add.get().isFinishing)

        hub.restart().resume()
        settle()
        assertEquals(View.GONE, hub.get().findViewById<View>(R.id.noProgrLayout).visibility)
        val cards = hub.get().findViewById<ViewPager>(R.id.pager)
        assertEquals(1, cards.adapter!!.count)
        assertTrue(texts(cards).containsAll(listOf("Squats", "Best time to train now")))
        // the third level offered is stored as level 6
        assertEquals(6, MyCoachApp.db.getProgrammById(7).level)
    }
}
