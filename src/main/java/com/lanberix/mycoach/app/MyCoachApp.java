/*
 * An Application that turns on MultiDex and opens the app-wide databases in static fields that
 * other classes such as PostExercises read. On start it moves data from an older programs
 * database. Each old program is matched by substring of its lowercased name to a fixed new id and
 * name, copied into db, and the old database is emptied and closed. Each stats row's tag is then
 * remapped to those ids and rewritten in place.
 */
package com.lanberix.mycoach.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.lanberix.my_coach.lib.R;
import com.lanberix.workouter.database.MyCoachDB;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.ProgramsDB;
import com.lanberix.workouter.database.StatsDB;
import com.lanberix.workouter.database.WorkoutDate;
import com.lanberix.workouter.saves.Account;

public class MyCoachApp extends Application {
    public static MyCoachDB db;
    public static StatsDB statsDB;
    public static String freeAppLink = "https://play.google.com/store/apps/details?id=com.lanberix.trainer";
    public static String paidAppLink = "https://play.google.com/store/apps/details?id=com.lanberix.coach";
    public static boolean isFreeApp = false;

    public static Class<?> partnershipLandingActivity = null;

    public static Class<?> adsActivityClass = null;

    public static int type = 1;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so the secondary dex files are loaded before onCreate
        // needs their classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        db = new MyCoachDB(getApplicationContext());
        statsDB = new StatsDB(getApplicationContext());
        ProgramsDB oldDb = new ProgramsDB(context);

        Resources res = getResources();

        String old_pushups = res.getString(R.string.old_pushups);
        String old_pullups = res.getString(R.string.old_pullups);
        String old_pushups_back = res.getString(R.string.old_pushups_back);
        String old_situps = res.getString(R.string.old_situps);
        String old_run = res.getString(R.string.old_run);
        String old_press = res.getString(R.string.old_press);
        String old_bars = res.getString(R.string.old_bars);

        // migrate programs and stats from the old database
        int oldbs = oldDb.size();
        // Runs only while the old database has rows; it is emptied afterward, so migration happens
        // once.
        if(oldbs>0){
            Account acc = new Account();
            acc.getAll(this);
            // 0 means the first launch time was never saved; it is stored in milliseconds.
            if(acc.first_launch == 0){
                acc.first_launch = System.currentTimeMillis();
                acc.putFirstLaunch(this);
            }
            // Old rows are read by ids 1 to size, assuming contiguous ids.
            for(int i=1; i<= oldbs; i++){
                Program pg = oldDb.selectOne(i);
                // A value that, times 1000, lies in the future must already be in milliseconds, so
                // it is turned into seconds; a seconds value times 1000 is in the past and is
                // kept.
                if((pg.getLastActivity()*1000L) > System.currentTimeMillis()){
                    pg.setLastActivity(pg.getLastActivity()/1000L);
                }
                String name = pg.getProgramName().toLowerCase();
                Log.i("MCA", "UPDATING DB "+name);
                // The checks are not chained with else, so a later match overrides an earlier id;
                // a name that matches none keeps its old id and name.
                if(name.contains(old_pushups) && !name.contains(old_pushups_back)){
                    pg.setID(1);
                    pg.setName(res.getString(R.string.pushUp));
                    pg.setDoneTimes(0);
                }
                if(name.contains(old_pushups_back)){
                    pg.setID(2);
                    pg.setName(res.getString(R.string.pushUp_back));
                    pg.setDoneTimes(0);
                }
                if(name.contains(old_pullups)){
                    pg.setID(3);
                    pg.setName(res.getString(R.string.pullUp));
                    pg.setDoneTimes(0);
                }
                if(name.contains(old_press)){
                    pg.setID(4);
                    pg.setName(res.getString(R.string.press));
                    pg.setDoneTimes(0);
                }
                if(name.contains(old_bars)){
                    pg.setID(5);
                    pg.setName(res.getString(R.string.bars));
                    pg.setDoneTimes(0);
                }
                if(name.contains(old_run)){
                    pg.setID(6);
                    pg.setName(res.getString(R.string.run));
                    pg.setDoneTimes(0);
                }
                if(name.contains(old_situps)){
                    pg.setID(7);
                    pg.setName(res.getString(R.string.squatting));
                    pg.setDoneTimes(0);
                }
                Log.i("MCA", "ID UPDATED "+pg.getID()+" name "+pg.getProgramName());
                db.addProgram(pg);
            }
            // Clearing after the copy keeps the migration from repeating on the next start.
            oldDb.deleteAll();
            oldDb.closeDB();

            // Stats are remapped only inside the migration branch, so rows already converted are
            // never remapped twice.
            int stats_count = statsDB.size();
            if(stats_count > 0 ) {
                for (int i=1; i<= stats_count; i++){
                    WorkoutDate wd = statsDB.selecByDbId(i);
                    if((wd.getDate()*1000L) > System.currentTimeMillis()){
                        wd.setDate(wd.getDate()/1000L);
                    }
                    int tag = wd.getTag();
                    Log.i("MCA", "UPDATING STATS DB " + tag);
                    // remap old exercise tags to the new program ids
                    switch (tag) {
                        case 1:
                            wd.setTag(3);
                            break;
                        case 2:
                            wd.setTag(6);
                            break;
                        case 3:
                            wd.setTag(1);
                            break;
                        case 4:
                            wd.setTag(7);
                            break;
                        case 5:
                            wd.setTag(4);
                            break;
                        case 6:
                            wd.setTag(2);
                            break;
                        case 7:
                            wd.setTag(5);
                            break;
                    }
                    // Writes the changed row back under the same database id it was read from.
                    statsDB.editRow(String.valueOf(i), wd);
                }
            }
        }

    }
}
