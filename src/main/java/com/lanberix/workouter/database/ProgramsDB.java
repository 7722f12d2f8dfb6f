/*
 * Stores programs in activePrograms.db, a separate file from mycoach.db even though the table name
 * is the same, with rows addressed only by _id. Level, done count and last activity go into TEXT
 * columns, so selectOne parses them back into numbers. deleteRow keeps ids running 1 to size() by
 * shifting later rows down and resetting the AUTOINCREMENT counter. closeDB ends use of the shared
 * handle.
 */
package com.lanberix.workouter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ProgramsDB {

    private static final String NAME_DB = "activePrograms.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "active_programs_list";
    public static final String ID = "_id";
    public static final String PROGRAM_NAME = "name";
    public static final String PROGRAM_LEVEL = "level";
    public static final String DONE_TIMES = "done_times";
    public static final String LAST_ACTIVITY = "last_activity";
    /**
     * Because of SQLite's column affinity, numbers put into these TEXT columns are stored as text,
     * which is why readers fetch them with getString.
     */
    private static final String CREAT_DATABASE = " CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PROGRAM_NAME + " TEXT, " + PROGRAM_LEVEL + " TEXT, " + DONE_TIMES + " TEXT, " + LAST_ACTIVITY + " TEXT);";

    public static final String SQL_DELETE_ENERIES =
            "DROP TABLE IF EXIST" + TABLE_NAME;

    private SQLiteDatabase thisDataBase;
    public Context context;

    public ProgramsDB(Context context) {
        OpenHelper mOpenHelper = new OpenHelper(context);
        thisDataBase = mOpenHelper.getWritableDatabase();
        this.context = context;
    }

    /**
     * Returns the new _id or -1. The Program's id and doneValues are not stored.
     */
    public long insertOR(Program md) {
        ContentValues cv = new ContentValues();
        cv.put(PROGRAM_NAME, md.getProgramName());
        cv.put(PROGRAM_LEVEL, md.getLevel());
        cv.put(DONE_TIMES, md.getDoneTimes());
        cv.put(LAST_ACTIVITY, md.getLastActivity());
        return thisDataBase.insert(TABLE_NAME, null, cv);
    }

    /**
     * Writes values given as strings straight into the columns and returns the new _id or -1.
     */
    public long insert(int programID, String programName, String level, String doneTimes, String lastActivity) {
        ContentValues cv = new ContentValues();
        cv.put(PROGRAM_NAME, programName);
        cv.put(PROGRAM_LEVEL, level);
        cv.put(DONE_TIMES, doneTimes);
        cv.put(LAST_ACTIVITY, lastActivity);
        return thisDataBase.insert(TABLE_NAME, null, cv);
    }

    /**
     * Overwrites the row with _id id and returns the number of rows changed, which is 0 when no
     * row has that key.
     */
    public int editRow(int id, Program md) {
        ContentValues cv = new ContentValues();
        cv.put(PROGRAM_NAME, md.getProgramName());
        cv.put(PROGRAM_LEVEL, md.getLevel());
        cv.put(DONE_TIMES, md.getDoneTimes());
        cv.put(LAST_ACTIVITY, md.getLastActivity());
        return thisDataBase.update(TABLE_NAME, cv, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes the row with _id id while keeping ids dense. For example, with size() 3 and id 1,
     * row 2 is copied onto 1, row 3 onto 2, and then row 3 is deleted. Values move as strings, so
     * nothing is parsed here.
     */
    public void deleteRow(int id) {
        int size = size();
        int d = Integer.valueOf(id);

        Cursor mCursor;
        String programName, level, doneTimes, lastActivity;
        // Assumes every _id from id+1 to size exists. When id is the last row, the loop is skipped
        // and only the delete below runs.
        for (int i = d + 1; i <= size; i++) {
            mCursor = thisDataBase.query(TABLE_NAME, null, ID + " = ?", new String[]{String.valueOf(i)}, null, null, null);
            mCursor.moveToFirst();
            programName = mCursor.getString(mCursor.getColumnIndex(PROGRAM_NAME));
            level = mCursor.getString(mCursor.getColumnIndex(PROGRAM_LEVEL));
            doneTimes = mCursor.getString(mCursor.getColumnIndex(DONE_TIMES));
            lastActivity = mCursor.getString(mCursor.getColumnIndex(LAST_ACTIVITY));
            mCursor.close();
            ContentValues cv = new ContentValues();
            cv.put(PROGRAM_NAME, programName);
            cv.put(PROGRAM_LEVEL, level);
            cv.put(DONE_TIMES, doneTimes);
            cv.put(LAST_ACTIVITY, lastActivity);
            thisDataBase.update(TABLE_NAME, cv, ID + " = ?", new String[]{String.valueOf(i - 1)});
        }
        // After the shift, the last row duplicates its predecessor; its _id equals size only while
        // ids are dense.
        thisDataBase.delete(TABLE_NAME, ID + " = ?", new String[]{String.valueOf(size)});
        // Clearing the sequence entry makes the next AUTOINCREMENT _id the largest existing one
        // plus one.
        thisDataBase.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_NAME + "'");
    }

    public void deleteAll() {
        thisDataBase.delete(TABLE_NAME, null, null);
        thisDataBase.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + TABLE_NAME + "'");
    }

    /**
     * Builds a Program with id and doneValues set to 0. The row must exist and the three numeric
     * columns must hold integer text; otherwise reading the empty cursor or parseInt/parseLong
     * throws.
     */
    public Program selectOne(int id) {
        Cursor mCursor = thisDataBase.query(TABLE_NAME, null, ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        mCursor.moveToFirst();
        String programName = mCursor.getString(mCursor.getColumnIndex(PROGRAM_NAME));
        String level = mCursor.getString(mCursor.getColumnIndex(PROGRAM_LEVEL));
        String doneTimes = mCursor.getString(mCursor.getColumnIndex(DONE_TIMES));
        String lastActivity = mCursor.getString(mCursor.getColumnIndex(LAST_ACTIVITY));

        // A value larger than the current time in seconds is read as milliseconds; for example,
        // "1600000000000" becomes "1600000000".
        if (Long.parseLong(lastActivity) > System.currentTimeMillis()/1000) lastActivity = String.valueOf(Long.parseLong(lastActivity)/1000);
        mCursor.close();
        return new Program(0, programName, Integer.parseInt(level), Integer.parseInt(doneTimes), 0, Long.parseLong(lastActivity));
    }

    /**
     * Counts rows with a full-table cursor, giving 0 for an empty table.
     */
    public int size() {
        Cursor cursor = thisDataBase.query(TABLE_NAME, null, null, null, null, null, null);
        int s = 0;
        cursor.moveToFirst();
        if (!cursor.isAfterLast())
            do {
                s++;
            } while (cursor.moveToNext());
        cursor.close();
        return s;
    }

    /**
     * Closes the shared handle; later queries through this object then fail.
     */
    public void closeDB() {
        thisDataBase.close();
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
