package com.lanberix.mycoach.app

import com.lanberix.PreviousVersionTest
import com.lanberix.Screens.context
import com.lanberix.coach.StartActivity
import com.lanberix.workouter.database.Program
import com.lanberix.workouter.database.ProgramsDB
import com.lanberix.workouter.database.WorkoutDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MigrationTest : PreviousVersionTest() {

    @Test
    fun oldProgramsAndStatsMoveToTheNewDatabase() {
        // what the old version left: programs by name, stats under its own exercise tags
        val old = ProgramsDB(context)
        // Every id is 0 here; the move gives new ids, and Sit-ups comes out as Squats with id 7.
        old.insertOR(Program(0, "Push-ups", 4, 2, 0, 1_700_000_000L))
        old.insertOR(Program(0, "Reverse push-ups", 5, 0, 0, 1_700_000_000L))
        // This lastActivity is in milliseconds; after the move it reads as 1_700_000_000 seconds.
        old.insertOR(Program(0, "Sit-ups", 3, 0, 0, 1_700_000_000_000L))
        // Tag 6 moves to 2 and tag 4 to 7, the new ids of the same exercises.
        MyCoachApp.statsDB.insertOR(WorkoutDate(6, 1_700_000_000L, "14 Nov", 40)) // old tag of reverse push-ups
        MyCoachApp.statsDB.insertOR(WorkoutDate(4, 1_700_000_000L, "14 Nov", 25)) // old tag of sit-ups

        (RuntimeEnvironment.getApplication() as MyCoachApp).onCreate() // the first start of this version

        val moved = MyCoachApp.db.allPrograms.map { Triple(it.id, it.programName, it.level) }
        assertEquals(listOf(Triple(1, "Push-ups", 4), Triple(2, "Reverse push-ups", 5), Triple(7, "Squats", 3)), moved)
        // The old Push-ups row's doneTimes of 2 is not carried over.
        assertEquals(0, MyCoachApp.db.getProgrammById(1).doneTimes)
        assertEquals(1_700_000_000L, MyCoachApp.db.getProgrammById(7).lastActivity)
        // Every old row is removed by the move.
        assertEquals(0, ProgramsDB(context).size())
        assertEquals(40, MyCoachApp.statsDB.getStatsByTag(2).single().value)
        assertEquals(25, MyCoachApp.statsDB.getStatsByTag(7).single().value)

        // a user of the old version goes straight to the workouts, without the onboarding
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val hub = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The hub starts no onboarding activity.
        assertNull(shadowOf(hub).nextStartedActivity)
        // All three moved programs reach the hub.
        assertEquals(3, StartActivity.programs.size)
    }
}
