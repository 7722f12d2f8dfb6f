package com.lanberix.coach

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.context
import com.lanberix.Screens.idleUntil
import com.lanberix.Screens.texts
import com.lanberix.coach.api.API
import com.lanberix.my_coach.lib.R
import com.lanberix.mycoach.app.MyCoachApp
import com.lanberix.workouter.database.Program
import com.lanberix.workouter.database.WorkoutDate
import com.lanberix.workouter.saves.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ProgressTest : PreviousVersionTest() {

    /** A person on the server (through the app's own API), with [hp] points of squats. */
    private fun person(email: String, name: String, hp: Int): String {
        val api = API(context)
        val token = api.registerNewUser(email, "device-$email").string
        api.setUserData(token, name, null, "fb-$email")
        api.postExercise(token, Program(7, "Squats", 3, 0, 0, 1_700_000_000L), 20, hp, 1)
        return token
    }

    @Test
    fun progressShowsTheStoredStatsAndTheLeaderboard() {
        person("bo@example.com", "Bo", 300)
        person("cy@example.com", "Cy", 100)
        val account = Account()
        account.first_launch = 1
        account.putFirstLaunch(context)
        account.email = "ada@example.com"
        account.facebook_id = "fb-ada"
        account.token = person("ada@example.com", "Ada", 200)
        account.saveUserInfo(context)
        MyCoachApp.db.addProgram(Program(7, "Squats", 6, 0, 0, 1_700_100_000L))
        MyCoachApp.statsDB.insertOR(WorkoutDate(7, 1_700_000_000L, "14 Nov", 12))
        MyCoachApp.statsDB.insertOR(WorkoutDate(7, 1_700_100_000L, "16 Nov", 40))

        val hub = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.buttonStartStats).performClick()
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(hub).nextStartedActivity)
            .setup().get()

        // the card of the program, its graph marks the stored values
        val graph = progress.findViewById<View>(R.id.gv)
        assertTrue(texts(graph).containsAll(listOf("-12", "-40")))
        assertTrue(texts(progress.findViewById(R.id.pagerStats)).contains("Squats"))

        progress.findViewById<View>(R.id.rightTab).performClick()
        val board = progress.findViewById<ListView>(R.id.leaderBoardLV)
        idleUntil { board.adapter != null }
        assertEquals(View.VISIBLE, board.visibility)
        shadowOf(board).populateItems()
        val rows = (0 until board.childCount).map { texts(board.getChildAt(it)) }
        assertEquals(listOf("1", "Bo", "", "300"), rows[0])
        assertEquals(listOf("2", "Ada", "", "200"), rows[1])
        assertEquals(listOf("3", "Cy", "", "100"), rows[2])
        // the user's own row stands out
        val own = context.resources.getColor(R.color.selectedLeaderboardRowBgColor)
        assertEquals(own, (board.getChildAt(1).background as ColorDrawable).color)
    }
}
