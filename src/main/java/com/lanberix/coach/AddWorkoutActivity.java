/*
 * Shows a list of the seven workout programs that the database does not yet hold, so the user can
 * pick one to add. onCreate measures the screen, sizes the list from that, builds placeholder
 * Program rows and hands them to AddWorkoutAdapter. The list view, row sizes and context live in
 * static fields. So the static scrollList, enableScroll and disableScroll work only after an
 * onCreate has run, and they act on the most recently created screen. Flurry gets a session from
 * onStart to onStop and a timed screen event from onResume to onStop.
 */
package com.lanberix.coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lanberix.coach.api.Constants;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.views.CustomListView;
import com.lanberix.workouter.adapters.AddWorkoutAdapter;
import com.lanberix.workouter.database.Program;

import java.util.ArrayList;

public class AddWorkoutActivity extends Activity {

	/**
	 * Static so the static scroll helpers can reach it; each onCreate overwrites it.
	 */
	public static CustomListView lv;
	/**
	 * Set by getScreenSize: one sixth of the screen height, 3% of the height, and the width less
	 * that margin on each side.
	 */
	public static int rowHeight;
	public static int margin;
	public static int rowWidth; 
	int width;
	int height;
	Button butBack;
	Thread thread;
	TextView tvTitle;
	ArrayList<Program>programs = new ArrayList<Program>();
	public static Context _context;
	public static boolean shouldScroll=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_workout);
		_context = this;
		// Must run before initializeLayout, which reads margin for the list's margins.
		getScreenSize();
		initializeLayout();
		// Ids 1 to 7: a program already in the database is left out, and each other one gets a row
		// named from Constants with all counters zero.
		for (int i=1;i<8;i++){
			Program prog = MyCoachApp.db.getProgrammById(i);
			if (prog==null){
			int prog_name_id = Constants.getProgramNameStringId(i);
			Program prog1 = new Program(i, getResources().getString(prog_name_id), 0, 0, 0, 0);
			programs.add(prog1);
			}
		}
		// Reorders only when all seven rows exist: with fewer, get(6) throws before any set, so
		// the list keeps id order. With seven, ids [1,2,3,4,5,6,7] become [1,7,3,4,5,2,6].
		try{
			Program tmp = programs.get(1);
			programs.set(1, programs.get(6));
			programs.set(6,tmp);
			Program tmp1 = programs.get(5);
			programs.set(5, programs.get(6));
			programs.set(6,tmp1);
		}catch(Exception ex){ex.printStackTrace();}
		AddWorkoutAdapter adapter = new AddWorkoutAdapter(this, programs, rowWidth, rowHeight);
		lv.setAdapter(adapter);
		butBack = (Button)findViewById(R.id.buttonAddWBack);
		butBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("BACK_BUTTON_ADD_WOURKOUT_SCREEN_TAPPED");
				finish();
			}
		});
}
	
	 public void onResume() {
	        super.onResume();
	        FlurryAgent.logEvent("ADD_WOURKOUT_SCREEN", true);
	 }

	    @Override
	    protected void onStart()
	    {
	        super.onStart();
	        FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_id));
	    }

	    @Override
	    protected void onStop()
	    {
	        super.onStop();
	        // Ends the timed event begun in onResume before closing the session opened in onStart.
	        FlurryAgent.endTimedEvent("ADD_WOURKOUT_SCREEN");
	        FlurryAgent.onEndSession(this);
	       
	    }
	    
	/**
	 * On a background thread, posts a scroll up by 10000 pixels in 1 ms to the UI thread, waits 50
	 * ms, then posts a 300 ms scroll down by position*rowHeight pixels. For example, position 3
	 * with rowHeight 320 scrolls 960 pixels.
	 */
	@SuppressWarnings("deprecation")
	public static void scrollList(final int position){
		Thread thread = new Thread() {
		public void run() {
			try {
				// This call is posted to the UI thread.
				((Activity) _context).runOnUiThread(new Runnable() {
					public void run() {
						lv.smoothScrollBy(-10000, 1);
					}
					});
				Thread.sleep(50);
				((Activity) _context).runOnUiThread(new Runnable() {
					public void run() {
						lv.smoothScrollBy(position*rowHeight, 300);
					}
					});
				}catch (Exception e) {
					e.printStackTrace();
				}
		}
	};
	thread.start();
		
	}
	public static void enableScroll() {
		lv.setScrollable(true);
	}
	 public static void disableScroll(){
		 lv.setScrollable(false);
	 }
	    /**
	     * Uses the full display size on API 17 and up, else the size from getSize. For 1080x1920
	     * this gives rowHeight 320, margin 57 and rowWidth 966. On NoSuchMethodError the static
	     * fields keep their earlier values.
	     */
	    @SuppressLint("NewApi")
		private void getScreenSize(){
		    	Display display = getWindowManager().getDefaultDisplay();
		        Point size = new Point();
		        try{
		        if (Build.VERSION.SDK_INT >= 17){
		        	display.getRealSize(size);
		        }else{
		             display.getSize(size);
		        }
		        width = size.x;
		        height = size.y;
		        rowHeight = height /6;
		        margin = (height*3)/100;
		        rowWidth = width-margin*2;
		        }catch(NoSuchMethodError ex){}
		    }
	    /**
	     * Finds the list and title, puts the margin on the top, left and right of the list, and
	     * sets the bold font from the assets.
	     */
	    public void initializeLayout(){
	    	lv = (CustomListView)findViewById(R.id.lvAddW);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv.getLayoutParams();
			params.topMargin = margin;
			params.leftMargin = margin;
			params.rightMargin = margin;
			lv.setLayoutParams(params);
			tvTitle = (TextView)findViewById(R.id.tvAddWSTitle);
			Typeface fontBlack = Typeface.createFromAsset(getAssets(), "HelveticaNeueBold.ttf");
			tvTitle.setTypeface(fontBlack);
	    }
}
