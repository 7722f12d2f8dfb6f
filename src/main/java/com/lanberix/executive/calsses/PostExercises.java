/*
 * A background task that collects every program's recorded workout stats from the app-wide
 * databases. It sends them in one API call with the stored account token, then saves the sync time
 * in seconds. MyCoachApp.onCreate must have set up MyCoachApp.db and statsDB before execute. Any
 * exception is logged and dropped, so a failed send leaves sync_date unchanged.
 */
package com.lanberix.executive.calsses;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanberix.coach.api.API;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.ServExercise;
import com.lanberix.workouter.database.WorkoutDate;
import com.lanberix.workouter.saves.Account;

import java.util.ArrayList;

public class PostExercises extends AsyncTask<Void, String, Void> {

    /**
     * Filled inside doInBackground; since an AsyncTask runs only once, it holds a single sync's
     * data.
     */
    ArrayList<ServExercise> exercises = new ArrayList<ServExercise>();
    Context context;
    public PostExercises(Context context){
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ArrayList<Program> programms = MyCoachApp.db.getAllPrograms();
            for (int i=0; i < programms.size(); i++){
                Program prog = programms.get(i);
                int ex_id = prog.getID();
                int level = prog.getLevel();
                // Stats are keyed by program id, matching the tag remap done in MyCoachApp.
                ArrayList<WorkoutDate> workoutDates = MyCoachApp.statsDB.getStatsByTag(ex_id);
                for (int j=0; j < workoutDates.size(); j++){
                    WorkoutDate wd = workoutDates.get(j);
                    ServExercise se = new ServExercise(ex_id, level, wd.getValue(), wd.getDate(), 9, 1);
                    exercises.add(se);
                }
            }
            API api = new API(context);
            Account acc = new Account();
            acc.getAll(context);
            // The token comes from the account read just before with getAll.
            api.postExercises(acc.token, exercises);
            // Stored in seconds, not milliseconds.
            acc.sync_date = System.currentTimeMillis()/1000L;
            acc.saveUserInfo(context);
        } catch (Exception e) {
            Log.d("FeedFragment", "while loadFeed()", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

    }


}
