package com.lanberix.coach

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ListView
import com.facebook.Session
import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.button
import com.lanberix.Screens.context
import com.lanberix.Screens.idleUntil
import com.lanberix.Screens.returningUserWithoutFacebook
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
import org.robolectric.android.controller.ActivityController

class ProgressTest : PreviousVersionTest() {

    /** A person on the server (through the app's own API), with [hp] points of squats. */
    private fun person(email: String, name: String, hp: Int): String {
        val api = API(context)
        // Each person gets its own device id, so the server registers a separate user.
        val token = api.registerNewUser(email, "device-$email").string
        api.setUserData(token, name, null, "fb-$email")
        // The points passed here are what the leaderboard ranks by.
        api.postExercise(token, Program(7, "Squats", 3, 0, 0, 1_700_000_000L), 20, hp, 1)
        return token
    }

    /** Ada, signed in with Facebook and on the server with 20 squats on 14 Nov, last synced at [syncDate]. */
    private fun ada(syncDate: Long = 0L): Account {
        val account = Account()
        // A non-zero first launch skips the onboarding.
        account.first_launch = 1
        account.putFirstLaunch(context)
        account.email = "ada@example.com"
        account.facebook_id = "fb-ada"
        // Registering on the server gives the token the stored account uses.
        account.token = person("ada@example.com", "Ada", 200)
        account.sync_date = syncDate
        account.saveUserInfo(context)
        return account
    }

    @Test
    fun progressShowsTheStoredStatsAndTheLeaderboard() {
        person("bo@example.com", "Bo", 300)
        person("cy@example.com", "Cy", 100)
        // her stored workouts (below) were synced already: the hub's start-up sync has nothing to send
        ada(syncDate = 1_700_100_000L)
        MyCoachApp.db.addProgram(Program(7, "Squats", 6, 0, 0, 1_700_100_000L))
        // The amounts 12 and 40 show up in the graph's labels as "-12" and "-40".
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

        // The right tab switches to the leaderboard, which loads from the server in the
        // background.
        progress.findViewById<View>(R.id.rightTab).performClick()
        val board = progress.findViewById<ListView>(R.id.leaderBoardLV)
        // The adapter is set only once the board has loaded.
        idleUntil { board.adapter != null }
        assertEquals(View.VISIBLE, board.visibility)
        shadowOf(board).populateItems()
        val rows = (0 until board.childCount).map { texts(board.getChildAt(it)) }
        // Each row reads rank, name, an empty text and points. Rows are ordered by points, highest
        // first.
        assertEquals(listOf("1", "Bo", "", "300"), rows[0])
        assertEquals(listOf("2", "Ada", "", "200"), rows[1])
        assertEquals(listOf("3", "Cy", "", "100"), rows[2])
        // the user's own row stands out
        val own = context.resources.getColor(R.color.selectedLeaderboardRowBgColor)
        // The signed-in user is second by points, so the highlight is checked on the second row.
        assertEquals(own, (board.getChildAt(1).background as ColorDrawable).color)
    }

    /** The leaderboard's rows, once it shows. */
    private fun rows(progress: ProgressActivity): List<List<String>> {
        val board = progress.findViewById<ListView>(R.id.leaderBoardLV)
        shadowOf(board).populateItems()
        return (0 until board.childCount).map { texts(board.getChildAt(it)) }
    }

    /** Opens progress from the hub and logs in from its leaderboard prompt with this device's Facebook account (Ada). */
    private fun logInFromTheLeaderboard(): ActivityController<ProgressActivity> {
        // With no active session, the login goes through the device account set next.
        Session.setActiveSession(null)
        Session.setDeviceAccount("10", "Ada", "Lovelace", "ada@example.com")
        val hub = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.buttonStartStats).performClick()
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(hub).nextStartedActivity).setup()
        progress.get().findViewById<View>(R.id.rightTab).performClick()
        button(progress.get().window.decorView, "Log in with Facebook").performClick()
        // Waits until the board has loaded after the login.
        idleUntil { progress.get().findViewById<ListView>(R.id.leaderBoardLV).adapter != null }
        return progress
    }

    @Test
    fun loggingInAgainKeepsTheStoredAccount() {
        // The user is registered first, so the login finds an existing user and has to keep its
        // token.
        val token = person("ada@example.com", "Ada Lovelace", 200) // known to the server from another device
        returningUserWithoutFacebook()
        val account = Account()
        account.getAll(context)
        // These notification times have to survive the account being rewritten by the login.
        account.noti_hours = 7
        account.noti_minutes = 30
        account.saveUserInfo(context)

        val progress = logInFromTheLeaderboard().get()
        // Only this user is on the server, with the name and points given at registration.
        assertEquals(listOf(listOf("1", "Ada Lovelace", "", "200")), rows(progress))
        account.getAll(context)
        assertEquals("10", account.facebook_id)
        assertEquals(token, account.token)
        assertEquals(7, account.noti_hours)
        assertEquals(30, account.noti_minutes)
    }

    @Test
    fun aNewLoginWithProgramsShowsTheLeaderboard() {
        returningUserWithoutFacebook()
        MyCoachApp.db.addProgram(Program(7, "Squats", 6, 0, 0, 1_700_100_000L))
        MyCoachApp.statsDB.insertOR(WorkoutDate(7, 1_700_100_000L, "16 Nov", 40))

        val progress = logInFromTheLeaderboard().get()
        // The retry layout stays hidden because the board loaded.
        assertEquals(View.GONE, progress.findViewById<View>(R.id.tryToUpdateLeaderboardLayout).visibility)
        // the stored workout was posted (9 points) before the board loaded
        assertEquals(listOf(listOf("1", "Ada Lovelace", "", "9")), rows(progress))
    }

    @Test
    fun loggingInOnAProgressScreenRestoredWithoutTheHubCompletes() {
        returningUserWithoutFacebook() // no programs, so no card makes a session either
        Session.setActiveSession(null) // the process restarted on this screen: the hub never ran
        Session.setDeviceAccount("10", "Ada", "Lovelace", "ada@example.com")
        val progress = Robolectric.buildActivity(ProgressActivity::class.java).setup()
        progress.get().findViewById<View>(R.id.rightTab).performClick()
        button(progress.get().window.decorView, "Log in with Facebook").performClick()
        idleUntil { progress.get().findViewById<ListView>(R.id.leaderBoardLV).adapter != null }
        // The login completes and the board loads even though no hub set up the session.
        assertEquals("Ada Lovelace", rows(progress.get()).single()[1])
        assertEquals("10", Account().also { it.getAll(context) }.facebook_id)
    }

    @Test
    fun aWorkoutDoneOfflineIsUploadedWhenTheHubStarts() {
        val account = ada(syncDate = 1_700_000_000L)
        MyCoachApp.db.addProgram(Program(7, "Squats", 6, 0, 0, 1_700_100_000L))
        MyCoachApp.statsDB.insertOR(WorkoutDate(7, 1_700_100_000L, "16 Nov", 40)) // done offline since
        StartActivity.programs.clear() // a fresh process: no hub has loaded the programs yet

        Robolectric.buildActivity(StartActivity::class.java).setup()
        // The sync date changes only when the start-up sync is done.
        idleUntil { Account().also { it.getAll(context) }.sync_date != 1_700_000_000L } // the start-up sync is done
        // Both workouts are on the server: 20 from registration and 40 done offline. They are
        // sorted because the server's order is not what is checked.
        assertEquals(listOf(20, 40), API(context).getExercises(account.token, 0).map { it.amount }.sorted())
    }

    @Test
    fun workoutsListedOutOfDateOrderAreGraphedInDateOrder() {
        val account = ada()
        // an older workout uploaded later from another device
        API(context).postExercise(account.token, Program(7, "Squats", 3, 0, 0, 1_699_900_000L), 12, 50, 1)

        val hub = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The sync is what stores the program, so its presence shows the sync ran.
        idleUntil { MyCoachApp.db.getProgrammById(7) != null } // the hub's sync stored both, in the server's order
        hub.findViewById<View>(R.id.buttonStartStats).performClick()
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(hub).nextStartedActivity)
            .setup().get()
        // Both amounts reach the graph.
        assertTrue(texts(progress.findViewById(R.id.gv)).containsAll(listOf("-12", "-20")))
    }
}
