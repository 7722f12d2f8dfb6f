/*
 * Holds the API endpoint paths, the exercise ids and per-exercise values, with lookup methods that
 * map an exercise id (1 to 7) to a wait time, a do-time, a float value, string and drawable
 * resource ids, and a level count. Each lookup is a switch over the same ID_ constants. Unknown
 * ids fall to a default of 0 or a placeholder resource rather than throwing. The URL getters join
 * HOST_URL, VERSION and an endpoint name by plain concatenation.
 */
package com.lanberix.coach.api;

import com.lanberix.my_coach.lib.R;

public class Constants {

    /**
     * HOST_URL and VERSION both end in '/', so plain concatenation gives host + "v1/" + endpoint.
     * Dropping either slash merges the path segments. The system property lanberix.api.host, when
     * set, gives the host instead (the API stand-in in stubs/ sets it).
     */
    public static final String HOST_URL = System.getProperty("lanberix.api.host", "https://api.example/api/");
    public static final String VERSION = "v1/";
    public static final String REGISTER = "register";
    public static final String AUTH = "auth";
    public static final String USER = "user";
    public static final String EXERCISE = "exercise";
    public static final String EXERCISES = "exercises";
    public static final String DEVICE = "device";
    public static final String LEADERBOARD = "leaderboard";
    public static final String os = "android";

    /**
     * Ids 1 to 7 are the keys every switch below uses. In the time and float lookups, ID_PUSH_UP
     * and ID_PUSH_UP_EXTRA share one case.
     */
    public static final int ID_PUSH_UP = 1;
    public static final int ID_PUSH_UP_EXTRA = 2;
    public static final int ID_PULL_UP = 3;
    public static final int ID_PRESS = 4;
    public static final int ID_BAR = 5;
    public static final int ID_RUN = 6;
    public static final int ID_SQUAT = 7;

    public static final int SQUATING_MAX_LEVELS = 85;
    public static final int PULLUP_MAX_LEVELS = 61;
    public static final int PUSHUP_MAX_LEVELS = 79;
    public static final int PRESS_MAX_LEVELS = 66;
    public static final int RUN_MAX_LEVELS = 68;

    /**
     * Unlike the neighbouring limits this is not final, so it is one shared static value that any
     * class can reassign.
     */
    public static int MAX_LEVELS_AVAILEBLE = 5;

    // Times below are in seconds
    public static final long todoPushUpTime = (long) 162000;
    public static final long nextPushUpTime = (long) 61200;

    public static final long todoSquattingTime = (long) 162000;
    public static final long nextSquattingTime = (long) 61200;

    public static final long todoPushUpBackTime = (long) 162000;
    public static final long nextPuShUpBackTime = (long) 61200;

    /**
     * Pull-ups have the longest pair: 216000 s = 60 h to do and 82800 s = 23 h of wait.
     */
    public static final long todoPullUpTime = (long) 216000;
    public static final long nextPullUpTime = (long) 82800;

    public static final long todoBarsTime = (long) 162000;
    public static final long nextBarsTime = (long) 61200;

    /**
     * Press has the shortest pair: 79200 s = 22 h to do and 32400 s = 9 h of wait.
     */
    public static final long todoPressTime = (long) 79200;
    public static final long nextPressTime = (long) 32400;

    public static final long todoRunTime = (long) 162000;
    public static final long nextRunTime = (long) 61200;

    /**
     * 15 * 60 = 900 seconds, a fifteen-minute snooze.
     */
    public static final long TIME_TO_SNOOZE_IN_SECONDS = 15 * 60;

    /**
     * These are the per-exercise float values returned by getHpById. one_pushup_back is not
     * reached there, because push-up extra maps to one_pushup.
     */
    public static final float one_pushup = 185.2f;
    public static final float one_pushup_back = 185.2f;
    public static final float one_pullup = 200.0f;
    public static final float one_press = 187.5f;
    public static final float one_bar = 190.0f;
    public static final float one_run = 100.0f;
    public static final float one_situp = 409.1f;


    public static final String nic_fb_name = "Alex Sample";

    public String getRegisterUrl() {
        return HOST_URL + VERSION + REGISTER;
    }

    public String getAuthUrl() {
        return HOST_URL + VERSION + AUTH;
    }

    public String getUserUrl() {
        return HOST_URL + VERSION + USER;
    }

    public String getExerciseUrl() {
        return HOST_URL + VERSION + EXERCISE;
    }

    public String getExercisesUrl() {
        return HOST_URL + VERSION + EXERCISES;
    }

    public String getRegisterDeviceUrl() {
        return HOST_URL + VERSION + DEVICE;
    }

    /**
     * Unlike the other URL getters this one is static, so it can be called without a Constants
     * instance.
     */
    public static String getLeaderBoardUrl() {
        return HOST_URL + VERSION + LEADERBOARD;
    }

    /**
     * Returns the wait time in seconds. Push-up and push-up extra share nextPushUpTime, so id 2
     * never reads nextPuShUpBackTime. An unknown id such as 8 returns 0.
     */
    public static long getProgramWaitTimeInSeconds(int id) {
        switch (id) {
            case ID_PRESS:
                return nextPressTime;
            case ID_PULL_UP:
                return nextPullUpTime;
            case ID_BAR:
                return nextBarsTime;
            case ID_PUSH_UP_EXTRA:
            case ID_PUSH_UP:
                return nextPushUpTime;
            case ID_RUN:
                return nextRunTime;
            case ID_SQUAT:
                return nextSquattingTime;
            default:
                return 0;
        }
    }

    /**
     * Squats (id 7) return one_situp, 409.1, rather than a squat-named value. Unknown ids return
     * 0f.
     */
    public static float getHpById(int id) {
        switch (id) {
            case ID_PRESS:
                return one_press;
            case ID_PULL_UP:
                return one_pullup;
            case ID_BAR:
                return one_bar;
            case ID_PUSH_UP_EXTRA:
            case ID_PUSH_UP:
                return one_pushup;
            case ID_RUN:
                return one_run;
            case ID_SQUAT:
                return one_situp;
            default:
                return 0;
        }
    }

    public static long getProgramToDoTimeInSeconds(int id) {
        switch (id) {
            case ID_PRESS:
                return todoPressTime;
            case ID_PULL_UP:
                return todoPullUpTime;
            case ID_BAR:
                return todoBarsTime;
            case ID_PUSH_UP_EXTRA:
            case ID_PUSH_UP:
                return todoPushUpTime;
            case ID_RUN:
                return todoRunTime;
            case ID_SQUAT:
                return todoSquattingTime;
            default:
                return 0;
        }
    }

    /**
     * Returns an Android string resource id from R. Ids outside the seven give
     * R.string.emptyString instead of failing.
     */
    public static int getProgramNameStringId(int id) {
        switch (id) {
            case ID_PUSH_UP:
                return R.string.pushUp;
            case ID_PUSH_UP_EXTRA:
                return R.string.pushUp_back;
            case ID_PULL_UP:
                return R.string.pullUp;
            case ID_PRESS:
                return R.string.press;
            case ID_BAR:
                return R.string.bars;
            case ID_RUN:
                return R.string.run;
            case ID_SQUAT:
                return R.string.squatting;
            default:
                return R.string.emptyString;
        }
    }

    /**
     * Push-up extra maps to the dips drawable. Any unmapped id falls back to the app icon
     * drawable.
     */
    public static int getProgramImageId(int id) {
        switch (id) {
            case ID_PUSH_UP:
                return R.drawable.pushup;
            case ID_PUSH_UP_EXTRA:
                return R.drawable.dips;
            case ID_SQUAT:
                return R.drawable.squatting;
            case ID_PULL_UP:
                return R.drawable.pullup;
            case ID_PRESS:
                return R.drawable.press;
            case ID_BAR:
                return R.drawable.bars;
            case ID_RUN:
                return R.drawable.run;
            default:
                return R.drawable.my_coach_pro_icon;
        }
    }

    /**
     * Push-up, push-up extra and bars all use the push-up level count of 79. Only the listed ids
     * are mapped; every other id returns 0.
     */
    public static int getProgramMaxLevel(int id) {
        switch (id) {
            case ID_PUSH_UP:
            case ID_PUSH_UP_EXTRA:
            case ID_BAR:
                return PUSHUP_MAX_LEVELS;
            // Each of the other ids has its own count: squats 85, pull-ups 61, press 66 and run
            // 68.
            case ID_SQUAT:
                return SQUATING_MAX_LEVELS;
            case ID_PULL_UP:
                return PULLUP_MAX_LEVELS;
            case ID_PRESS:
                return PRESS_MAX_LEVELS;
            case ID_RUN:
                return RUN_MAX_LEVELS;
            default:
                return 0;
        }
    }
}
