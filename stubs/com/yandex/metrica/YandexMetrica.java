/*
 * Stand-in for AppMetrica's com.yandex.metrica.YandexMetrica (com.yandex.android:mobmetricalib):
 * the served SDK reports only after activation with the product's API key and sends to its own
 * servers, and its 3.16.2 has no reportAppOpen(Intent). This one keeps the reports on the device,
 * in memory: the app openings and the profile attributes per user profile id.
 */
package com.yandex.metrica;

import android.app.Activity;
import android.content.Intent;

import com.yandex.metrica.profile.UserProfile;
import com.yandex.metrica.profile.UserProfileUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {

    private static final List<String> appOpens = new ArrayList<>();
    private static final Map<String, Map<String, Object>> profiles = new HashMap<>();
    private static String userProfileID;

    private YandexMetrica() {
    }

    /** Records an opening of the app by this activity, with the link it was opened by, if any. */
    public static synchronized void reportAppOpen(Activity activity) {
        Intent intent = activity.getIntent();
        appOpens.add(intent != null && intent.getDataString() != null
                ? intent.getDataString() : activity.getClass().getName());
    }

    /** Records an opening of the app by this intent (its link, or its component). */
    public static synchronized void reportAppOpen(Intent intent) {
        appOpens.add(intent.getDataString() != null ? intent.getDataString()
                : String.valueOf(intent.getComponent()));
    }

    /** Later profile reports are kept under this id. */
    public static synchronized void setUserProfileID(String profileID) {
        userProfileID = profileID;
    }

    /** Applies every attribute update of the profile to the stored profile of the current id. */
    public static synchronized void reportUserProfile(UserProfile profile) {
        Map<String, Object> attributes = profiles.get(userProfileID);
        if (attributes == null) {
            attributes = new HashMap<>();
            profiles.put(userProfileID, attributes);
        }
        for (UserProfileUpdate<?> update : profile.getUserProfileUpdates()) {
            attributes.put(update.getKey(), update.getValue());
        }
    }
}
