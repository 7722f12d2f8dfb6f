/*
 * Runs a four-page intro in a ViewPager with a card page transformer, where four footer buttons
 * mark which pages are done. Page fragments come from HelloFragment through the inner adapter.
 * rightButtonPushed flips the matching button to a done look, records it in the static completes
 * list and moves to the next page; on the last page it finishes with a result code, as
 * closeActivityWithoutLoginFB does with another. Pager, buttons and context are static, so these
 * static methods need onCreate to have run and act on the latest instance. Flurry sessions and the
 * timed screen event follow onStart, onResume and onStop.
 */
package com.lanberix.coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanberix.my_coach.lib.R;
import com.lanberix.workouter.fragments.HelloFragment;
import com.lanberix.workouter.transformers.CardTransformer;

import java.util.ArrayList;

public class HelloActivity extends FragmentActivity {

	static Context context;
	static Button but1,but2,but3,but4;
	int height;
	int width;
	RelativeLayout rlFooter;
	public static ViewPager mPager;
	/**
	 * One flag per page, indexed by page number, read by showCorrectCompleteValues.
	 */
	public static ArrayList<Boolean>completes = new ArrayList<Boolean>();
	@Override
	protected void onCreate(Bundle saved) {
		super.onCreate(saved);
		setContentView(R.layout.activity_hello);
		context = this;
		// Appends NUM_PAGES false flags; the static list is not cleared here, so another onCreate
		// in the same process appends four more after the old ones.
		for (int i=0;i<NUM_PAGES;i++){
			completes.add(false);
		}
		getScreenSize();
		initializeLayout();
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setPageTransformer(true, new CardTransformer());
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Logs the selected index appended to the event name, so position 2 gives a name
				// ending in 2.
				FlurryAgent.logEvent("VEIED_HELLO_PAGE "+position);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		FlurryAgent.logEvent("HARD_BACK_BUTTON_HELLO_SCREEN_TAPPED");
		super.onBackPressed();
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
        FlurryAgent.endTimedEvent("HELLO_SCREEN");
        FlurryAgent.onEndSession(this);
       
    }
	 public void onResume() {
	        super.onResume();
	        FlurryAgent.logEvent("HELLO_SCREEN", true);
	    }
	/**
	 * Replays the done look for each page flagged true; indexes past 3 pass through setDone with
	 * no effect.
	 */
	public void showCorrectCompleteValues(){
		for (int i=0;i<completes.size();i++){
			if (completes.get(i)){
				setDone(i);
			}
		}
	}
     /**
      * id is the page whose forward button was pressed. For 0 to 2, the button is marked done, the
      * pager scrolls smoothly to id+1 and the flag is set; for example, 1 marks but2 and opens
      * page 2. For 3, the activity finishes with result code 999 for the caller of
      * startActivityForResult. Other ids do nothing.
      */
     public static void rightButtonPushed(int id){
    	 switch (id) {
		case 0:
			setDone(0);
			 mPager.setCurrentItem(1,true);
			 completes.set(0, true);
			break;
			
		case 1:
			setDone(1);
			 mPager.setCurrentItem(2,true);
			 completes.set(1, true);
			break;
		case 2:
			setDone(2);
			 mPager.setCurrentItem(3,true);
			 completes.set(2, true);
			break;
		case 3:
			((Activity) context).setResult(999);
			((Activity) context).finish();
			break;
		}
     }
     /**
      * Finishes with result code 666, distinct from the 999 used after the last page.
      */
     public static void closeActivityWithoutLoginFB(){
    	 ((Activity) context).setResult(666);
			((Activity) context).finish();
     }
     
  /**
   * Starts a 500 ms rotationY animation from 0 to -90 and another from -90 back to 0. Between the
   * two calls it swaps the background to the done drawable and clears the text.
   */
  public static void showSetAnimation(Button v){
	    ObjectAnimator.ofFloat(v,  "rotationY", 0, -90).setDuration(500).start();
	    v.setBackgroundResource(R.drawable.done_circule);
	    v.setText("");
	    ObjectAnimator.ofFloat(v, "rotationY",   -90, 0).setDuration(500).start();
     }
  /**
   * Same steps as showSetAnimation, but with the tried drawable.
   */
  public static void showTriedSetAnimation(Button v){
	  ObjectAnimator.ofFloat(v,  "rotationY", 0, -90).setDuration(500).start();
	    v.setBackgroundResource(R.drawable.tried_circule);
	    v.setText("");
	    ObjectAnimator.ofFloat(v, "rotationY",   -90, 0).setDuration(500).start();
  }
  /**
   * Maps pages 0 to 3 onto but1 to but4; any other number does nothing.
   */
  public static void setDone(int num){
	  switch (num) {
		case 0:
			showSetAnimation(but1);
			break;
		case 1:
			showSetAnimation(but2);
			break;
		case 2:
			showSetAnimation(but3);
			break;
		case 3:
			showSetAnimation(but4);
			break;
		}
  }
	public void initializeLayout(){
		mPager = (ViewPager)findViewById(R.id.pagerHA);
		but1 = (Button)findViewById(R.id.buttonHA1);
		but2 = (Button)findViewById(R.id.buttonHA2);
		but3 = (Button)findViewById(R.id.buttonHA3);
		but4 = (Button)findViewById(R.id.buttonHA4);
		rlFooter = (RelativeLayout)findViewById(R.id.rlHAFooter);
	}
	
	/**
	 * Stores the full display size on API 17 and up, else the size from getSize; on
	 * NoSuchMethodError width and height stay 0.
	 */
	@SuppressLint("NewApi")
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		try {
			if (Build.VERSION.SDK_INT >= 17)
				display.getRealSize(size);
			else
				display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError ex) {
		}
	}
    private static final int NUM_PAGES = 4;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments and recreates others through
     * getItem, which builds a new HelloFragment for the position each time.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
        	Fragment fragment = HelloFragment.newInstance(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
