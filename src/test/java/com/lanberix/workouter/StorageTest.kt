/*
 * Robolectric tests of the older storage layer: the MyCoachDB program table, the StatsDB workout
 * rows and the Account values saved on the context. Each test builds its own store on the
 * Robolectric application context, writes through it and then reads back through the same or a
 * fresh object. Timestamps go in as seconds or milliseconds and are checked as seconds.
 */
package com.lanberix.workouter

import android.content.Context
import com.lanberix.workouter.database.MyCoachDB
import com.lanberix.workouter.database.Program
import com.lanberix.workouter.database.StatsDB
import com.lanberix.workouter.database.WorkoutDate
import com.lanberix.workouter.saves.Account
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun programIsStoredEditedAndReadBack() {
        val db = MyCoachDB(context)
        db.addProgram(Program(7, "Push-ups", 1, 0, 0, 1_700_000_000L))
        // editProgram finds the row by id 7, so the row added above now has level 2 and doneValues
        // 45.
        db.editProgram(Program(7, "Push-ups", 2, 3, 45, 1_700_000_000_000L))

        val program = db.getProgrammById(7)
        assertEquals("Push-ups", program.programName)
        assertEquals(2, program.level)
        assertEquals(45, program.doneValues)
        // stored in milliseconds, read back in seconds
        assertEquals(1_700_000_000L, program.lastActivity)
        // An id with no row gives null, not an exception.
        assertNull(db.getProgrammById(8))
    }

    @Test
    fun deletingAProgramKeepsTheOthersInOrder() {
        val db = MyCoachDB(context)
        listOf(1, 2, 3).forEach { db.addProgram(Program(it, "P$it", 1, 0, 0, 0)) }

        db.deleteProgramm(2)
        // Id 2 is not reused: the new row takes id 4, and the list keeps ascending id order 1, 3,
        // 4.
        db.addProgram(Program(4, "P4", 1, 0, 0, 0))

        assertEquals(listOf(1, 3, 4), db.allPrograms.map { it.id })
    }

    @Test
    fun statsRowIsFoundByTagAndDate() {
        val stats = StatsDB(context)
        stats.insertOR(WorkoutDate(7, 1_700_000_000L, "14.11.2023", 45))
        stats.insertOR(WorkoutDate(9, 1_700_000_000L, "14.11.2023", 10))

        val rows = stats.getStatsByTag(7)
        assertEquals(1, rows.size)
        assertEquals(45, rows[0].value)
        assertEquals("14.11.2023", rows[0].dateS)
        // haveDate takes the date as the seconds timestamp written as text, not the "14.11.2023"
        // label.
        assertTrue(stats.haveDate(7, "1700000000"))
        // size counts the rows of every tag, so the tag 9 row makes it two.
        assertEquals(2, stats.size())
    }

    @Test
    fun accountIsSavedAndLoaded() {
        val account = Account()
        account.email = "ada@example.com"
        account.noti_hours = 19
        account.level_grossing = 2
        account.sync_date = 1_700_000_000_000L
        account.saveUserInfo(context)
        // Set after saveUserInfo, so the points reach storage only through putGlobalPoints.
        account.global_points = 120
        account.putGlobalPoints(context)

        val loaded = Account()
        loaded.getAll(context)
        assertEquals("ada@example.com", loaded.email)
        assertEquals(19, loaded.noti_hours)
        assertEquals(2, loaded.level_grossing)
        assertEquals(120, loaded.global_points)
        // Saved as 1_700_000_000_000 milliseconds and loaded as 1_700_000_000 seconds.
        assertEquals(1_700_000_000L, loaded.sync_date)
    }
}
