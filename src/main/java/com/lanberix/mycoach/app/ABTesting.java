/*
 * Keeps the chosen ad kind as an int in the default SharedPreferences under ADS_KIND; a value
 * never written reads as ADS_KIND_NO_ADS.
 */
package com.lanberix.mycoach.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ABTesting {
    public static final int ADS_KIND_NO_ADS = 0;

    public static final int ADS_KIND_GOOGLE_FULLSCREEN = 1;

    public static final int ADS_KIND_TAPJOY = 2;

    public static final String ADS_KIND = "ads_kind";

    public static int getAdsKind(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(ADS_KIND, ADS_KIND_NO_ADS);
    }

    public static void setAdsKind(Context context, int adsKind) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously and returns only after the value is stored.
        prefs.edit().putInt(ADS_KIND, adsKind).commit();
    }
}
