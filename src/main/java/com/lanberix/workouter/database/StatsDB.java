/*
 * Records statistics in stats.db; each row holds a tag, a numeric date, the same date as text, and
 * a value, mapped to and from WorkoutDate. Rows are added with insertOR, read by _id or by tag,
 * and tested by date plus tag with haveDate. Dates read back are converted from milliseconds to
 * seconds when they exceed the current time in seconds. A DB_VERSION increase drops and recreates
 * the table.
 */
package com.lanberix.workouter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class StatsDB {

    /**
     * This is an instance field, but it is initialised before the constructor body runs, so
     * OpenHelper already sees the name.
     */
    public String NAME_DB = "stats.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "stats";
    public static final String ID = "_id";
    public static final String TAG = "tag";
    public static final String DATE = "date";
    public static final String DATE_S = "date_s";
    public static final String VALUE = "value";
    private static final String CREAT_DATABASE = " CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TAG + " INTEGER, " + DATE + " INTEGER, " + DATE_S + " TEXT, " + VALUE + " INTEGER);";

    public static final String SQL_DELETE_ENERIES =
            "DROP TABLE IF EXISTS " + TABLE_NAME;

    private SQLiteDatabase thisDataBase;

    public StatsDB(Context context) {
        OpenHelper mOpenHelper = new OpenHelper(context);
        thisDataBase = mOpenHelper.getWritableDatabase();
    }

    /**
     * Returns the new _id or -1. The date is stored as md holds it, which is in seconds when it
     * came through the WorkoutDate constructor.
     */
    public long insertOR(WorkoutDate md) {
        Log.i("SDB", "INCERT CALLED " + md.getDate());
        ContentValues cv = new ContentValues();
        cv.put(TAG, md.getTag());
        cv.put(DATE, md.getDate());
        cv.put(DATE_S, md.getDateS());
        cv.put(VALUE, md.getValue());
        return thisDataBase.insert(TABLE_NAME, null, cv);
    }

    /**
     * Matches the row whose _id equals the string id and returns the number of rows changed.
     */
    public int editRow(String id, WorkoutDate md) {
        ContentValues cv = new ContentValues();
        cv.put(TAG, md.getTag());
        cv.put(DATE, md.getDate());
        cv.put(DATE_S, md.getDateS());
        cv.put(VALUE, md.getValue());
        return thisDataBase.update(TABLE_NAME, cv, ID + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns null when no row has this key; since _id is unique, the loop runs at most once.
     */
    public WorkoutDate selecByDbId(int id) {
        Cursor mCursor = thisDataBase.query(TABLE_NAME, null, ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        mCursor.moveToFirst();
        WorkoutDate wd = null;
        int tag, value;
        long date_l;
        String date_s;
        if (!mCursor.isAfterLast())
            do {
                tag = mCursor.getInt(mCursor.getColumnIndex(TAG));
                date_l = mCursor.getLong(mCursor.getColumnIndex(DATE));
                // For example, a stored 1,600,000,000,000 becomes 1,600,000,000 before WorkoutDate
                // applies its own check.
                if (date_l > System.currentTimeMillis() / 1000) date_l = date_l / 1000;
                date_s = mCursor.getString(mCursor.getColumnIndex(DATE_S));
                value = mCursor.getInt(mCursor.getColumnIndex(VALUE));
                wd = new WorkoutDate(tag, date_l, date_s, value);
            } while (mCursor.moveToNext());
        mCursor.close();
        return wd;
    }

    /**
     * Returns true if any row whose DATE equals s_date has a tag equal to id, and false otherwise,
     * including when no row has that date. Because DATE has INTEGER affinity, SQLite converts the
     * numeric text argument before comparing, so "1600000000" matches a stored 1600000000.
     */
    public boolean haveDate(int id, String s_date) {
        boolean out = false;
        Cursor mCursor = thisDataBase.query(TABLE_NAME, null, DATE + " = ?", new String[]{String.valueOf(s_date)}, null, null, null);
        mCursor.moveToFirst();
        int tag;
        if (!mCursor.isAfterLast())
            do {
                tag = mCursor.getInt(mCursor.getColumnIndex(TAG));
                if (tag == id) out = true;
                Log.i("SDB", "EX ID " + id + " WATCHING DATE " + s_date);
            } while (mCursor.moveToNext());
        mCursor.close();
        return out;
    }

    /**
     * Returns the rows with tag t in query order, with dates normalised as in selecByDbId, or an
     * empty list when none match.
     */
    public ArrayList<WorkoutDate> getStatsByTag(int t) {
        ArrayList<WorkoutDate> stats = new ArrayList<>();
        Cursor mCursor = thisDataBase.query(TABLE_NAME, null, TAG + " = ?", new String[]{String.valueOf(t)}, null, null, null);
        mCursor.moveToFirst();
        int tag, value;
        long date_l;
        String date_s;
        if (!mCursor.isAfterLast())
            do {
                tag = mCursor.getInt(mCursor.getColumnIndex(TAG));
                date_l = mCursor.getLong(mCursor.getColumnIndex(DATE));
                if (date_l > System.currentTimeMillis() / 1000) date_l = date_l / 1000;
                date_s = mCursor.getString(mCursor.getColumnIndex(DATE_S));
                value = mCursor.getInt(mCursor.getColumnIndex(VALUE));
                WorkoutDate wd = new WorkoutDate(tag, date_l, date_s, value);
                stats.add(wd);
            } while (mCursor.moveToNext());
        mCursor.close();
        return stats;
    }

    /**
     * Counts every row by walking a cursor, giving 0 for an empty table.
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

    public void close() {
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
            // Any version increase drops and recreates the table, so all stored statistics are
            // lost.
            db.execSQL(SQL_DELETE_ENERIES);
            onCreate(db);
        }
    }
}
