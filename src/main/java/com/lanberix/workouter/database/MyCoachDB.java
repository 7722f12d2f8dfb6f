/*
 * Keeps a list of programs in the SQLite file mycoach.db, one row per Program, with EX_ID holding
 * the Program's own id and _id the row key. The constructor opens the database through OpenHelper,
 * which creates the table on first use, and every method then works on that one writable handle.
 * Reads and edits find a program by EX_ID. deleteProgramm also relies on _id values running 1 to
 * size() with no gaps, and restores that after each delete by shifting rows down and resetting the
 * AUTOINCREMENT counter.
 */
package com.lanberix.workouter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class MyCoachDB {
    private static final String NAME_DB = "mycoach.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "active_programs_list";
    public static final String ID = "_id";
    public static final String PROGRAM_NAME = "name";
    public static final String PROGRAM_LEVEL = "level";
    public static final String DONE_TIMES = "done_times";
    public static final String DONE_VALUES = "done_values";
    public static final String LAST_ACTIVITY = "last_activity";
    public static final String EX_ID = "ex_id";
    /**
     * EX_ID is separate from the _id key, so a program keeps its id even when deleteProgramm moves
     * its row to another _id.
     */
    private static final String CREAT_DATABASE = " CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PROGRAM_NAME + " TEXT, "
            + PROGRAM_LEVEL + " INTEGER, "
            + DONE_TIMES + " INTEGER, "
            + DONE_VALUES + " INTEGER, "
            + LAST_ACTIVITY + " INTEGER, "
            + EX_ID + " INTEGER);";


    public static final String SQL_DELETE_ENERIES =
            "DROP TABLE IF EXIST" + TABLE_NAME;

    private SQLiteDatabase thisDataBase;
    public Context context;

    /**
     * getWritableDatabase runs OpenHelper.onCreate when the file does not yet exist, so the table
     * is there before any other method runs.
     */
    public MyCoachDB(Context context) {
        OpenHelper mOpenHelper = new OpenHelper(context);
        thisDataBase = mOpenHelper.getWritableDatabase();
        this.context = context;
    }

    /**
     * Returns the new _id, or -1 if the insert fails; nothing checks EX_ID for duplicates, so
     * adding the same program twice gives two rows.
     */
    public long addProgram(Program md) {
        Log.i("DB", "NEW PROGRAMM ADDED " + md.getProgramName());
        ContentValues cv = new ContentValues();
        cv.put(EX_ID, md.getID());
        cv.put(PROGRAM_NAME, md.getProgramName());
        cv.put(PROGRAM_LEVEL, md.getLevel());
        cv.put(DONE_TIMES, md.getDoneTimes());
        cv.put(DONE_VALUES, md.getDoneValues());
        cv.put(LAST_ACTIVITY, md.getLastActivity());

        return thisDataBase.insert(TABLE_NAME, null, cv);
    }

    /**
     * Matches rows by EX_ID, not _id, and returns how many changed; 0 means no row had that id,
     * and nothing is inserted in that case.
     */
    public int editProgram(Program md) {
        ContentValues cv = new ContentValues();
        cv.put(EX_ID, md.getID());
        cv.put(PROGRAM_NAME, md.getProgramName());
        cv.put(PROGRAM_LEVEL, md.getLevel());
        cv.put(DONE_TIMES, md.getDoneTimes());
        cv.put(DONE_VALUES, md.getDoneValues());
        cv.put(LAST_ACTIVITY, md.getLastActivity());
        return thisDataBase.update(TABLE_NAME, cv, EX_ID + " = ?", new String[]{String.valueOf(md.getID())});
    }

    /**
     * Removes the program with EX_ID id while keeping _id dense. For example, with size() 4 and
     * the target at _id 2, row 3 is copied onto 2, row 4 onto 3, and then _id 4 is deleted. A row
     * with that EX_ID must exist, since the cursor is read without checking moveToFirst.
     */
    public void deleteProgramm(int id) {
        int size = size();

        Cursor mCursor = thisDataBase.query(TABLE_NAME, null, EX_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        mCursor.moveToFirst();
        int dbID = mCursor.getInt(mCursor.getColumnIndex(ID));
        mCursor.close();

        String programName;
        int level, doneTimes, doneValues, prog_id;
        long lastActivity;
        // Each pass writes row i's fields over row i-1, so the target is overwritten and the last
        // row ends up as a duplicate. When the target is already last, the loop is skipped.
        for (int i = dbID + 1; i <= size; i++) {
            mCursor = thisDataBase.query(TABLE_NAME, null, ID + " = ?", new String[]{String.valueOf(i)}, null, null, null);
            mCursor.moveToFirst();
            prog_id = mCursor.getInt(mCursor.getColumnIndex(EX_ID));
            programName = mCursor.getString(mCursor.getColumnIndex(PROGRAM_NAME));
            level = mCursor.getInt(mCursor.getColumnIndex(PROGRAM_LEVEL));
            doneTimes = mCursor.getInt(mCursor.getColumnIndex(DONE_TIMES));
            doneValues = mCursor.getInt(mCursor.getColumnIndex(DONE_VALUES));
            lastActivity = mCursor.getLong(mCursor.getColumnIndex(LAST_ACTIVITY));
            mCursor.close();
            ContentValues cv = new ContentValues();
            cv.put(EX_ID, prog_id);
            cv.put(PROGRAM_NAME, programName);
            cv.put(PROGRAM_LEVEL, level);
            cv.put(DONE_TIMES, doneTimes);
            cv.put(DONE_VALUES, doneValues);
            cv.put(LAST_ACTIVITY, lastActivity);
            thisDataBase.update(TABLE_NAME, cv, ID + " = ?", new String[]{String.valueOf(i - 1)});
        }
        // The last row's _id equals size only while ids are dense.
        thisDataBase.delete(TABLE_NAME, ID + " = ?", new String[]{String.valueOf(size)});
        // Clearing this table's SQLITE_SEQUENCE entry makes the next AUTOINCREMENT _id the largest
        // existing one plus one, so new rows continue the dense range.
        thisDataBase.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_NAME + "'");
    }

    /**
     * Also resets the AUTOINCREMENT counter, so the next insert gets _id 1.
     */
    public void deleteAll() {
        thisDataBase.delete(TABLE_NAME, null, null);
        thisDataBase.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_NAME + "'");
    }

    /**
     * Returns null when the query or reading fails, which includes the case where no row matches.
     * The Program constructor repeats a similar millisecond check on lastActivity.
     */
    public Program getProgrammById(int id) {
        Program prog = null;
        try {
            Cursor mCursor = thisDataBase.query(TABLE_NAME, null, EX_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
            mCursor.moveToFirst();
            int prog_id = mCursor.getInt(mCursor.getColumnIndex(EX_ID));
            String programName = mCursor.getString(mCursor.getColumnIndex(PROGRAM_NAME));
            int level = mCursor.getInt(mCursor.getColumnIndex(PROGRAM_LEVEL));
            int doneTimes = mCursor.getInt(mCursor.getColumnIndex(DONE_TIMES));
            int doneValues = mCursor.getInt(mCursor.getColumnIndex(DONE_VALUES));
            long lastActivity = mCursor.getLong(mCursor.getColumnIndex(LAST_ACTIVITY));
            // Compares against the clock in seconds. For example, a stored 1,600,000,000,000 is
            // read as milliseconds and becomes 1,600,000,000, while a value already in seconds is
            // kept.
            if (lastActivity > System.currentTimeMillis()/1000L) {
                lastActivity = lastActivity/1000L;
            }
            mCursor.close();
            prog = new Program(prog_id, programName, level, doneTimes, doneValues, lastActivity);
        } catch (Exception e) {
        }
        return prog;
    }

    /**
     * Counts rows by stepping a cursor through the whole table; an empty table gives 0 because
     * moveToFirst leaves the cursor after the last row and the loop is skipped.
     */
    public int size() {
        Log.i("MCDB", "SIZE CALLED");
        Cursor cursor = thisDataBase.query(TABLE_NAME, null, null, null, null, null, null);
        int s = 0;
        cursor.moveToFirst();
        if (!cursor.isAfterLast())
            do {
                Log.i("MCDB", "s " + s);
                s++;
            } while (cursor.moveToNext());
        cursor.close();
        return s;
    }

    /**
     * Returns an empty list for an empty table. Unlike getProgrammById, lastActivity is passed
     * through raw, so only the Program constructor's check applies.
     */
    public ArrayList<Program> getAllPrograms() {
        ArrayList<Program> programs = new ArrayList<>();
        Cursor cursor = thisDataBase.query(TABLE_NAME, null, null, null, null, null, null);
        cursor.moveToFirst();
        int prog_id, level, doneTimes, doneValues;
        String programName;
        long lastActivity;
        if (!cursor.isAfterLast())
            do {
                prog_id = cursor.getInt(cursor.getColumnIndex(EX_ID));
                programName = cursor.getString(cursor.getColumnIndex(PROGRAM_NAME));
                level = cursor.getInt(cursor.getColumnIndex(PROGRAM_LEVEL));
                doneTimes = cursor.getInt(cursor.getColumnIndex(DONE_TIMES));
                doneValues = cursor.getInt(cursor.getColumnIndex(DONE_VALUES));
                lastActivity = cursor.getLong(cursor.getColumnIndex(LAST_ACTIVITY));
                programs.add(new Program(prog_id, programName, level, doneTimes, doneValues, lastActivity));
            } while (cursor.moveToNext());
        cursor.close();
        return programs;
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, NAME_DB, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREAT_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
