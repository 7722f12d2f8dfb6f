/*
 * Holds user profile and app state that is mirrored in the default SharedPreferences. Each put
 * method writes one key, saveUserInfo writes a batch of keys, and each commits synchronously.
 * getAll fills every field back in, with 0 or null where a key is absent. Key strings must match
 * between writers and getAll. user_id and user_photo are only read here, never written.
 */
package com.lanberix.workouter.saves;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class for saves of User data
 */
public class Account {

    public long first_launch;
    public long user_id;
    public String user_photo;

    public long last_launch;
    public int level_grossing;
    public int global_points;
    public String facebook_id;
    public String email;
    public String token;
    public String full_name;
    /**
     * Kept in seconds; getAll converts a value that was stored in milliseconds.
     */
    public long sync_date;
    public int noti_hours;
    public int noti_minutes;
    public String device_id;

    public void putFirstLaunch(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("first_launch", this.first_launch);
        // commit blocks until the write finishes, and its boolean result is ignored.
        editor.commit();
    }

    public void putLastLaunch(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("last_launch", this.last_launch);
        editor.commit();
    }

    public void putLevelGrossing(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("level_grossing", this.level_grossing);
        editor.commit();
    }


    public void putGlobalPoints(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("global_points", this.global_points);
        editor.commit();
    }


    /**
     * Writes the profile keys plus level_grossing. It does not write first_launch, last_launch,
     * global_points, user_id or user_photo, so those need their own put calls or keep their stored
     * values.
     */
    public void saveUserInfo(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("facebook_id", this.facebook_id);
        editor.putString("email", this.email);
        editor.putString("token", this.token);
        editor.putString("full_name", this.full_name);
        editor.putLong("sync_date", this.sync_date);
        editor.putInt("noti_hours", this.noti_hours);
        editor.putInt("noti_minutes", this.noti_minutes);
        editor.putString("device_id", this.device_id);
        editor.putInt("level_grossing", this.level_grossing);

        editor.commit();
    }


    /**
     * Overwrites every field, so unsaved changes to this object are lost.
     */
    public void getAll(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.first_launch = sharedPreferences.getLong("first_launch", 0);
        this.user_id = sharedPreferences.getLong("user_id", 0);
        this.last_launch = sharedPreferences.getLong("last_launch", 0);
        this.level_grossing = sharedPreferences.getInt("level_grossing", 0);
        this.global_points = sharedPreferences.getInt("global_points", 0);
        this.user_photo = sharedPreferences.getString("user_photo", null);
        this.facebook_id = sharedPreferences.getString("facebook_id", null);
        this.email = sharedPreferences.getString("email", null);
        this.token = sharedPreferences.getString("token", null);
        this.full_name = sharedPreferences.getString("full_name", null);
        this.sync_date = sharedPreferences.getLong("sync_date", 0);
        // If the value treated as seconds would lie in the future, it is taken to be milliseconds
        // and divided down. For example, 1,500,000,000,000 times 1000 is far ahead of now, so it
        // becomes 1,500,000,000.
        if (System.currentTimeMillis() - this.sync_date * 1000L < 0) {
            this.sync_date = this.sync_date / 1000L;
        }
        // Defaults of 0 read as 00:00 when no notification time has been saved.
        this.noti_hours = sharedPreferences.getInt("noti_hours", 0);
        this.noti_minutes = sharedPreferences.getInt("noti_minutes", 0);
        this.device_id = sharedPreferences.getString("device_id", null);

    }

}
