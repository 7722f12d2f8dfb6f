/*
 * Runs one session of a five-set exercise program. It loads the program record named by the "id"
 * extra and shows each set's target in a circle, with the current target in a central wheel. Each
 * Done or Tried tap for sets one to four does three things: it marks that set's circle, saves the
 * set count, a digit-packed success number and the time, and starts a rest countdown whose end
 * brings back the buttons. The fifth tap calls publishSucsessProgress, which scores the session,
 * resets the stored program, uploads in the background and returns a result to the caller. Program
 * 6 has no sets and finishes on its first tap.
 */
package com.lanberix.coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanberix.coach.api.API;
import com.lanberix.coach.api.Constants;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.WorkoutDate;
import com.lanberix.workouter.notifications.OnAlarmReceiver;
import com.lanberix.workouter.saves.Account;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class TimerWorkoutActivity extends Activity {

	/**
	 * rlOne to rlFive are the five set circles, rlWheel is the tappable central wheel, and
	 * rlCircOne to rlCircThree are concentric rings that pulse during rest.
	 */
	RelativeLayout rlOne, rlTwo, rlThree, rlFour, rlFive, rlTop, rlWheel,
			rlFade, rlFooterFade, rlCircOne, rlCircTwo, rlCircThree;
	/**
	 * Screen size in pixels, filled by getScreenSize before initializeLayout sizes the views from
	 * it; both stay 0 if the size lookup throws NoSuchMethodError.
	 */
	int width, height;
	public static final int REQUEST_CODE = 1510;
	/**
	 * Extra keys of the result intent set in publishSucsessProgress.
	 */
	public static final String DONE_EXERCISE = "DONE_EXCERCISE",
			EXCERCSE_PROGRAM_ID = "EXCERCISE_PROGRAMM_ID";
	Button butDone, butTried, butBack;
	TextView tvOne, tvTwo, tvThree, tvFour, tvFive, tvTitle, tvLevelN,
			tvLevel, tvDescription, tvWheel;
	CountDownTimer timer;
	int cur_prog_id;
	long toDoTime, millsTODO, waitTime, lastActivitie;
	Program programm;
	/**
	 * Number of sets already handled, 0 to 4; it picks which circle, rest length and doneValues
	 * digit the next tap uses, and is saved with the program after each tap.
	 */
	int done_times = 0;
	/**
	 * True while a rest countdown runs; it selects the rest message and lets a wheel tap cancel
	 * the countdown.
	 */
	boolean timerRunning = false;
	ImageView iv;
	/**
	 * Sum of the targets of sets tapped Done in this session; Tried sets add nothing. It is
	 * rounded into the DONE_EXERCISE result extra.
	 */
	private float doneExcerciseCount;

	/**
	 * Replaced in onCreate from Constants; publishSucsessProgress undoes any level increment that
	 * reaches this value.
	 */
	int maxLEVEL = 100;
	/**
	 * Sound played when a rest countdown ends; onStop releases it and nulls the field, and
	 * onResume recreates it.
	 */
	private MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer_workout);

		// Rest countdowns are shown on screen, so the display is kept on for the whole activity.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mp = MediaPlayer.create(this, R.raw.come_on_1);

		// The size must be known first, because initializeLayout derives every circle, ring and
		// button dimension from width and height.
		getScreenSize();
		initializeLayout();

		// The launching intent must carry an "id" int extra; the rest of onCreate relies on the
		// program loaded from it.
		cur_prog_id = getIntent().getExtras().getInt("id");
		toDoTime = Constants.getProgramToDoTimeInSeconds(cur_prog_id);
		waitTime = Constants.getProgramWaitTimeInSeconds(cur_prog_id);
		maxLEVEL = Constants.getProgramMaxLevel(cur_prog_id);

		programm = MyCoachApp.db.getProgrammById(cur_prog_id);

		lastActivitie = programm.getLastActivity();
		done_times = programm.getDoneTimes();

		int color = 0;
		// Unix seconds, the same unit the tap handlers store with setLastActivity.
		long cur_time = System.currentTimeMillis() / 1000l;
		long last_time = programm.getLastActivity();

		if (done_times > 0) {
			color = R.color.blue_color;
		} else {
			if ((cur_time - last_time) < waitTime)
				color = R.color.grey_color;
			else if (((cur_time - last_time) >= waitTime)
					&& (cur_time - last_time) < toDoTime) {
				color = R.color.green_color;
				int best_time = R.string.best_time;
			} else if (((cur_time - last_time) >= waitTime)
					&& (cur_time - last_time) >= toDoTime) {
				color = R.color.red_color;
				int lost_the_best_time = R.string.lost_the_best_time;

			}
		}

		rlFade.setBackgroundColor(getResources().getColor(color));

		tvTitle.setText(getString(Constants.getProgramNameStringId(programm
				.getID())));
		// Level number on one line, with the localized "level" word below it.
		tvLevel.setText(programm.getLevel() + "\n"
				+ getResources().getString(R.string.level));

		int img = 0;
		String levelTo[] = null;

		// Each program id from 1 to 7 has its own array of level values and its own image; any
		// other id leaves levelTo null and img 0.
		switch (cur_prog_id) {
		case 1:
			levelTo = getResources().getStringArray(R.array.pushup_levels_value);
			img = R.drawable.pushup;
			break;
		case 2:
			levelTo = getResources().getStringArray(
					R.array.pushup_back_levels_value);
			img = R.drawable.dips;
			break;
		case 3:
			levelTo = getResources().getStringArray(R.array.pullup_levels_value);
			img = R.drawable.pullup;
			break;
		case 4:
			levelTo = getResources().getStringArray(R.array.press_levels_value);
			img = R.drawable.press;
			break;
		case 5:
			levelTo = getResources().getStringArray(R.array.bars_levels_value);
			img = R.drawable.bars;
			break;
		case 6:
			levelTo = getResources().getStringArray(R.array.run_levels_value);
			img = R.drawable.run;
			break;
		case 7:
			img = R.drawable.squatting;
			levelTo = getResources().getStringArray(
					R.array.squatting_levels_value);
			break;
		}

		iv.setImageResource(img);

		// Program 6 shows no sets, and setCorrectMessage supplies its text. For the others, the
		// level indexes the array, and each entry is a space-separated list of set targets. A null
		// array or an index out of range is caught and logged to Crashlytics, so the circles keep
		// their layout text.
		if (cur_prog_id != 6) {
			try {
				setValuesForWorkout(levelTo[programm.getLevel()]);
				setValueInCurcule();
			} catch (Exception ex) {
				Crashlytics.logException(ex);
				Crashlytics.log("Error levelTo[programm.getLevel] Program: "
						+ programm.getID() + " level:" + programm.getLevel());
			}
		}

		// Fades the screen in over one second; the backdrop stops at 0.8 alpha, while the other
		// views reach full opacity.
		ObjectAnimator.ofFloat(rlFade, "alpha", 0f, .8f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(rlFooterFade, "alpha", 0f, 1f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(butDone, "alpha", 0f, 1f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(butTried, "alpha", 0f, 1f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(rlWheel, "alpha", 0f, 1f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(tvWheel, "alpha", 0f, 1f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(tvDescription, "alpha", 0f, 1f)
				.setDuration(1000).start();

		// Called last because the message depends on done_times and the program id, both loaded
		// above.
		setCorrectMessage();
	}

	/**
	 * Sets the description text from the program id, timerRunning and done_times. For program 6 it
	 * also hides the wheel and all five circles and shows the first run level entry. It is called
	 * again after every state change: taps, the timer ending and wheel cancels.
	 */
	public void setCorrectMessage() {
		if (cur_prog_id == 4) {
			if (timerRunning) {
				tvDescription.setText(getResources().getString(
						R.string.rest_time));
			} else {
				int mess_id = 0;
				// One hint per set for program 4; done_times stays within 0 to 4 here, because the
				// fifth tap finishes the activity instead of raising the count.
				switch (done_times) {
				case 0:
					mess_id = R.string.press_ht_one;
					break;
				case 1:
					mess_id = R.string.press_ht_two;
					break;
				case 2:
					mess_id = R.string.press_ht_three;
					break;
				case 3:
					mess_id = R.string.press_ht_four;
					break;
				case 4:
					mess_id = R.string.press_ht_five;
					break;
				}
				tvDescription.setText(getResources().getString(mess_id));
			}
		} else if (cur_prog_id == 6) {
			String levelTo[] = getResources().getStringArray(
					R.array.run_levels_value);
			tvDescription.setText(levelTo[0]);
			rlWheel.setVisibility(View.INVISIBLE);
			rlTwo.setVisibility(View.INVISIBLE);
			rlThree.setVisibility(View.INVISIBLE);
			rlFour.setVisibility(View.INVISIBLE);
			rlFive.setVisibility(View.INVISIBLE);
			rlOne.setVisibility(View.INVISIBLE);

		} else {
			if (timerRunning) {
				tvDescription.setText(getResources().getString(
						R.string.rest_time));
			} else {
				tvDescription.setText(getResources().getString(R.string.to_do));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Timed Flurry event named with the program id; onStop ends it using the same name.
		FlurryAgent.logEvent("DO_WORKOUT_SCREEN " + programm.getID(), true);

		// onStop releases the player, so returning to the activity needs a fresh one.
		if (mp == null) {
			mp = MediaPlayer.create(this, R.raw.come_on_1);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A Flurry session opens on each start and closes in onStop.
		FlurryAgent.onStartSession(this,
				getResources().getString(R.string.flurry_id));
	}

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.endTimedEvent("DO_WORKOUT_SCREEN " + programm.getID());
		FlurryAgent.onEndSession(this);

		if (mp != null)
			mp.release();

		// Null marks the player as released, so onFinish skips the sound and onResume recreates
		// it.
		mp = null;
	}

	/**
	 * The parameter shadows the field and is in milliseconds (60000 to 105000 from the tap
	 * handlers). The countdown ticks once per second, and the timer is kept in a field so the
	 * wheel and Back taps can cancel it.
	 */
	public void setTimer(final long waitTime) {
		timer = new CountDownTimer(waitTime, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left; for example, 59500 ms left shows 59.
				int prog = (int) (millisUntilFinished / 1000);

				showCirculeAnimation();
				tvWheel.setText("" + prog);
				int i = (int) ((prog * 360) / (waitTime / 1000));
				// Set on every tick as well as by the caller, and the buttons are hidden on every
				// tick too, so nothing can bring them back during rest.
				timerRunning = true;

				butDone.setVisibility(View.INVISIBLE);
				butTried.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onFinish() {
				// The player is null if onStop ran while the countdown was still going.
				if (mp != null) {
					mp.setVolume(1.0f, 1.0f);
					mp.start();
				}

				timerRunning = false;
				butDone.setVisibility(View.VISIBLE);
				butTried.setVisibility(View.VISIBLE);
				// Moves the wheel to the next set's target and repaints the earlier circles before
				// the message changes back from rest.
				setValueInCurcule();
				setCorrectMessage();
			}
		};

		timer.start();
	}

	/**
	 * Repaints the circles of sets already handled from done_times and the packed doneValues. Each
	 * earlier circle gets the done or tried background and its number is hidden, and the wheel
	 * shows the next set's target. For example, done_times 3 with doneValues 10100 paints set one
	 * done, set two tried and set three done.
	 */
	public void setValueInCurcule() {
		Resources res = getResources();
		String done = res.getString(R.string.make);
		String progName = "";
		// Each decimal digit of doneValues (10000, 1000, 100, 10, 1) marks a fully done set
		int doneValues = programm.getDoneValues();

		// With done_times 0 no set is finished, so only the wheel text changes.
		switch (done_times) {
		case 0:
			progName = done + " " + tvOne.getText() + " "
					+ programm.getProgramName();
			tvWheel.setText(String.valueOf(tvOne.getText()));
			break;
		case 1:
			if ((doneValues / 10000) == 0)
				rlOne.setBackgroundResource(R.drawable.tried_circule);
			else
				rlOne.setBackgroundResource(R.drawable.done_circule);

			tvOne.setVisibility(View.INVISIBLE);
			progName = done + " " + tvTwo.getText() + " "
					+ programm.getProgramName();
			tvWheel.setText(String.valueOf(tvTwo.getText()));
			break;
		case 2:
			if ((doneValues / 10000) == 0)
				rlOne.setBackgroundResource(R.drawable.tried_circule);
			else {
				// The higher digit is removed so that the next division sees only the lower
				// digits; without it, 11000 / 1000 would give 11 and a done first set would always
				// make the second look done.
				doneValues = doneValues - 10000;
				rlOne.setBackgroundResource(R.drawable.done_circule);
			}

			if ((doneValues / 1000) == 0)
				rlTwo.setBackgroundResource(R.drawable.tried_circule);
			else
				rlTwo.setBackgroundResource(R.drawable.done_circule);

			tvOne.setVisibility(View.INVISIBLE);
			tvTwo.setVisibility(View.INVISIBLE);
			progName = done + " " + tvThree.getText() + " "
					+ programm.getProgramName();
			tvWheel.setText(String.valueOf(tvThree.getText()));
			break;
		case 3:
			if ((doneValues / 10000) == 0)
				rlOne.setBackgroundResource(R.drawable.tried_circule);
			else {
				doneValues = doneValues - 10000;
				rlOne.setBackgroundResource(R.drawable.done_circule);
			}

			if ((doneValues / 1000) == 0)
				rlTwo.setBackgroundResource(R.drawable.tried_circule);
			else {
				doneValues = doneValues - 1000;
				rlTwo.setBackgroundResource(R.drawable.done_circule);
			}

			if ((doneValues / 100) == 0)
				rlThree.setBackgroundResource(R.drawable.tried_circule);
			else {
				rlThree.setBackgroundResource(R.drawable.done_circule);
			}

			tvOne.setVisibility(View.INVISIBLE);
			tvTwo.setVisibility(View.INVISIBLE);
			tvThree.setVisibility(View.INVISIBLE);
			progName = done + " " + tvFour.getText() + " "
					+ programm.getProgramName();
			tvWheel.setText(String.valueOf(tvFour.getText()));
			break;
		case 4:
			if ((doneValues / 10000) == 0)
				rlOne.setBackgroundResource(R.drawable.tried_circule);
			else {
				doneValues = doneValues - 10000;
				rlOne.setBackgroundResource(R.drawable.done_circule);
			}

			if ((doneValues / 1000) == 0)
				rlTwo.setBackgroundResource(R.drawable.tried_circule);
			else {
				doneValues = doneValues - 1000;
				rlTwo.setBackgroundResource(R.drawable.done_circule);
			}

			if ((doneValues / 100) == 0)
				rlThree.setBackgroundResource(R.drawable.tried_circule);
			else {
				doneValues = doneValues - 100;
				rlThree.setBackgroundResource(R.drawable.done_circule);
			}

			if ((doneValues / 10) == 0)
				rlFour.setBackgroundResource(R.drawable.tried_circule);
			else {
				rlFour.setBackgroundResource(R.drawable.done_circule);
			}

			tvOne.setVisibility(View.INVISIBLE);
			tvTwo.setVisibility(View.INVISIBLE);
			tvThree.setVisibility(View.INVISIBLE);
			tvFour.setVisibility(View.INVISIBLE);

			progName = done + " " + tvFive.getText() + " "
					+ programm.getProgramName();
			tvWheel.setText(String.valueOf(tvFive.getText()));
			break;
		}
	}

	/**
	 * Splits a level entry on spaces into up to five set targets. For example, "10 12 8 8 6" fills
	 * circles one to five and puts 10 in the wheel. Extra tokens are ignored, and with fewer
	 * tokens the later circles keep their previous text.
	 */
	public void setValuesForWorkout(String str)
	{
		StringTokenizer stToken = new StringTokenizer(str, " ");
		// The tokens are counted first so the array fits them exactly.
		String splitStr[] = new String[stToken.countTokens()];
		int index = 0;
		while (stToken.hasMoreElements()) {
			splitStr[index++] = stToken.nextToken();
		}

		for (int i = 0; i < splitStr.length; i++) {
			switch (i) {
			case 0:
				tvWheel.setText(splitStr[i]);
				tvOne.setText(splitStr[i]);
				break;
			case 1:
				tvTwo.setText(splitStr[i]);
				break;
			case 2:
				tvThree.setText(splitStr[i]);
				break;
			case 3:
				tvFour.setText(splitStr[i]);
				break;

			case 4:
				tvFive.setText(splitStr[i]);
				break;
			}
		}
	}

	/**
	 * Loads the ring animation again on each call (once per timer tick) and starts the same
	 * instance on all three rings so they pulse together; the listener does nothing.
	 */
	public void showCirculeAnimation() {
		Animation anim1 = AnimationUtils.loadAnimation(this,
				R.anim.circule_anim);
		anim1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		rlCircOne.startAnimation(anim1);
		rlCircTwo.startAnimation(anim1);
		rlCircThree.startAnimation(anim1);
	}

	/**
	 * Hides the circle's number, sets the done background and creates two 500 ms rotationY
	 * animators, 0 to -90 and -90 to 0, starting both at once.
	 */
	public void showSetAnimation(View v, TextView tv) {
		tv.setVisibility(View.INVISIBLE);
		ObjectAnimator.ofFloat(v, "rotationY", 0f, -90f)
				.setDuration(500).start();
		v.setBackgroundResource(R.drawable.done_circule);
		ObjectAnimator.ofFloat(v, "rotationY", -90f, 0f).setDuration(500)
				.start();
	}

	/**
	 * Same as showSetAnimation, but with the tried background.
	 */
	public void showTriedSetAnimation(View v, TextView tv) {
		tv.setVisibility(View.INVISIBLE);
		ObjectAnimator.ofFloat(v, "rotationY", 0f, -90f)
				.setDuration(500).start();
		v.setBackgroundResource(R.drawable.tried_circule);

		ObjectAnimator.ofFloat(v, "rotationY", -90f, 0f).setDuration(500)
				.start();
	}

	/**
	 * Attaches one listener to the given view that branches on the tapped view's id;
	 * initializeLayout calls it for Done, Tried, Back and the wheel.
	 */
	public void ClickMe(View view) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int v_id = v.getId();
				// A wheel tap during rest cancels the countdown and does what onFinish does,
				// except playing the sound.
				if (v_id == R.id.rlTWProgressWeel) {
					showCirculeAnimation();
					if (timerRunning) {
						timer.cancel();
						timerRunning = !timerRunning;
						setValueInCurcule();
						butDone.setVisibility(View.VISIBLE);
						butTried.setVisibility(View.VISIBLE);
						setCorrectMessage();
					}

					FlurryAgent.logEvent("BIG_BUTTON_TAPPED");
				}

				if (v_id == R.id.buttonTWBack) {
					// timer stays null until the first set starts a countdown.
					if (timer != null)
						timer.cancel();

					FlurryAgent.logEvent("DO_WORKOUT_SCREEN_BUTTON_BACK_TAPPED");
					finish();
					overridePendingTransition(0, R.anim.activity_out);
				}

				if (v_id == R.id.buttonTWTried) {
					FlurryAgent.logEvent("TRIED_BUTTON_TAPPED");

					// Tried on sets one to four marks the circle tried and starts a rest that is
					// 15 seconds longer for each later set (60, 75, 90, 105 s). It then advances
					// done_times and saves the program without touching doneValues, so that set's
					// digit stays 0. Tried on the fifth set goes straight to publishing.
					if (cur_prog_id != 6) {

						switch (done_times) {
						case 0:
							showTriedSetAnimation(rlOne, tvOne);
							setTimer(60000);
							// Set now, before the first tick, so that setCorrectMessage below
							// already shows the rest text.
							timerRunning = true;
							done_times = 1;
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 1:
							showTriedSetAnimation(rlTwo, tvTwo);
							setTimer(75000);
							timerRunning = true;
							done_times = 2;
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 2:
							showTriedSetAnimation(rlThree, tvThree);
							setTimer(90000);
							timerRunning = true;
							done_times = 3;
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 3:
							showTriedSetAnimation(rlFour, tvFour);
							setTimer(105000);
							timerRunning = true;
							done_times = 4;
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 4:
							showTriedSetAnimation(rlFive, tvFive);
							publishSucsessProgress();
							break;
						}

						setCorrectMessage();
					} else {
						// Program 6 stores 2 for Tried and 1 for Done, and publishSucsessProgress
						// raises the level only when it reads 1.
						programm.setDoneValues(2);
						publishSucsessProgress();
					}

				}

				if (v_id == R.id.buttonTWDone) {
					FlurryAgent.logEvent("DONE_BUTTON_TAPPED");

					if (cur_prog_id != 6) {

						switch (done_times) {
						// The first Done writes 10000 outright, and each later Done adds its place
						// value (1000, 100, 10, 1). Each circle's text must parse as a float, or
						// Float.parseFloat throws.
						case 0:
							doneExcerciseCount += Float.parseFloat(tvOne
									.getText().toString());

							showSetAnimation(rlOne, tvOne);
							setTimer(60000);
							timerRunning = true;
							done_times = 1;
							programm.setDoneTimes(done_times);
							programm.setDoneValues(10000);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 1:
							doneExcerciseCount += Float.parseFloat(tvTwo
									.getText().toString());

							showSetAnimation(rlTwo, tvTwo);
							setTimer(75000);
							timerRunning = true;
							int doneValues = programm.getDoneValues();
							programm.setDoneValues(doneValues + 1000);
							done_times = 2;
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 2:
							doneExcerciseCount += Float.parseFloat(tvThree
									.getText().toString());

							showSetAnimation(rlThree, tvThree);
							setTimer(90000);
							timerRunning = true;
							done_times = 3;
							doneValues = programm.getDoneValues();
							programm.setDoneValues(doneValues + 100);
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 3:
							doneExcerciseCount += Float.parseFloat(tvFour
									.getText().toString());

							showSetAnimation(rlFour, tvFour);
							setTimer(105000);
							timerRunning = true;
							done_times = 4;
							doneValues = programm.getDoneValues();
							programm.setDoneValues(doneValues + 10);
							programm.setDoneTimes(done_times);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							break;
						case 4:
							// The fifth Done starts no timer; its digit is saved before
							// publishing, because publishSucsessProgress reads doneValues back
							// from the program.
							doneExcerciseCount += Float.parseFloat(tvFive
									.getText().toString());

							showSetAnimation(rlFive, tvFive);
							doneValues = programm.getDoneValues();
							programm.setDoneValues(doneValues + 1);
							programm.setLastActivity(System.currentTimeMillis() / 1000l);
							MyCoachApp.db.editProgram(programm);
							publishSucsessProgress();
							break;
						}

						setCorrectMessage();
					} else {
						programm.setDoneValues(1);
						publishSucsessProgress();
					}
				}
			}
		});
	}

	/**
	 * Scores the session by giving full credit to Done sets and half to Tried ones. For example,
	 * with targets 10 12 8 8 6 and doneValues 10101, the sum is 10 + 6 + 8 + 4 + 6 = 34. Each
	 * place value is removed once counted, so the next division sees only lower digits, and the
	 * fifth set is done only if exactly 1 is left.
	 */
	public void publishSucsessProgress() {
		float values = Float.parseFloat(tvOne.getText().toString());

		int doneValues = programm.getDoneValues();
		int success = doneValues / 10000;
		int success2 = 0, success3 = 0, success4 = 0, success5 = 0;

		// Sets that were only tried count for half of their repetitions
		if (cur_prog_id != 6) {
			if (success > 0)
				doneValues = doneValues - 10000;
			else
				values = values / 2.0f;

			success2 = doneValues / 1000;
			if (success2 > 0) {
				doneValues = doneValues - 1000;
				values += Float.parseFloat(tvTwo.getText().toString());
			} else
				values += Float.parseFloat(tvTwo.getText().toString()) / 2.0f;

			success3 = doneValues / 100;
			if (success3 > 0) {
				doneValues = doneValues - 100;
				values += Float.parseFloat(tvThree.getText().toString());
			} else
				values += Float.parseFloat(tvThree.getText().toString()) / 2.0f;

			success4 = doneValues / 10;
			if (success4 > 0) {
				doneValues = doneValues - 10;
				values += Float.parseFloat(tvFour.getText().toString());
			} else
				values += Float.parseFloat(tvFour.getText().toString()) / 2.0f;

			if (doneValues == 1) {
				success5 = 1;
				values += Float.parseFloat(tvFive.getText().toString());
			} else
				values += Float.parseFloat(tvFive.getText().toString()) / 2.0f;

			// The sum is truncated to an int for the stats row; program 6 records its level
			// instead.
			addStats((int) values);
		} else {
			addStats(programm.getLevel());
		}

		// Hides the buttons so that no further tap can start another round while the activity
		// finishes.
		butDone.setVisibility(View.INVISIBLE);
		butTried.setVisibility(View.INVISIBLE);
		butBack.setVisibility(View.INVISIBLE);
		butDone.setActivated(false);
		butTried.setActivated(false);

		// Schedules a reminder waitTime seconds from now.
		setNotification();

		int newLevel = programm.getLevel();
		// 1 means the level went up and 2 means it did not; the value is sent to the server as the
		// action id.
		int levelComplete = 2;

		if (cur_prog_id != 6) {
			// The level rises only when all five sets were Done. An increment that reaches
			// maxLEVEL is undone, so the level never passes maxLEVEL - 1; for example, with a cap
			// of 30, level 29 stays 29.
			if (success == 1 && success2 == 1 && success3 == 1 && success4 == 1
					&& success5 == 1) {
				newLevel++;
				levelComplete = 1;
				if (newLevel == maxLEVEL)
					newLevel--;
			}
		} else {
			// For program 6, doneValues still holds the 1 or 2 set by the tap, because the digit
			// subtraction above was skipped.
			if (doneValues == 1) {
				newLevel++;
				levelComplete = 1;
				if (newLevel == maxLEVEL)
					newLevel--;
			}
		}

		// The stored program is replaced by a fresh record with the new level, zeros in place of
		// the session progress, and the current Unix seconds.
		Program newProgram = new Program(programm.getID(),
				programm.getProgramName(), newLevel, 0, 0, System.currentTimeMillis() / 1000L);
		MyCoachApp.db.editProgram(newProgram);

		Constants c = new Constants();

		// The cast applies before the division, so the result is truncated twice; for example, a
		// factor of 50 and a sum of 34 give 1700 / 100 = 17.
		int hp = (int) (Constants.getHpById(programm.getID()) * values) / 100;

		// The upload runs in the background; finish() below does not wait for it.
		new PostExercise(newProgram, (int)values, hp, levelComplete)
				.execute();

		Intent resultIntent = new Intent();
		// The caller receives the rounded Done-only count and the program id.
		resultIntent.putExtra(DONE_EXERCISE,
				(int) (Math.round(doneExcerciseCount)));
		resultIntent.putExtra(EXCERCSE_PROGRAM_ID, programm.getID());
		setResult(RESULT_OK, resultIntent);

		finish();
	}

	/**
	 * The listener is attached after loadAd is called; once the ad loads, it is shown immediately,
	 * and a short toast reports either load or failure.
	 */
	public void loadBanner(String id) {
		// Create the interstitial.
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(id);

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the ad listener
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				String toastText = "";
				toastText = "onAdLoaded";
				Toast.makeText(TimerWorkoutActivity.this, toastText,
						Toast.LENGTH_SHORT).show();
				interstitial.show();
			}

			public void onAdFailedToLoad(int errorCode) {
				String toastText = "FAIL";
				Toast.makeText(TimerWorkoutActivity.this, toastText,
						Toast.LENGTH_SHORT).show();
			};
		});
	}

	public void chargePoints() {
		long lastUpdateTime = programm.getLastActivity();

		long millsToFinish = (waitTime + lastUpdateTime)
				- System.currentTimeMillis();
		millsTODO = toDoTime + millsToFinish;

	}

	/**
	 * Adds a stats row with the program id, the current Unix seconds, a day-and-month label and
	 * the value. The seconds are multiplied back to milliseconds for the label, which drops the
	 * sub-second part.
	 */
	public void addStats(int v) {
		long date = System.currentTimeMillis();
		date = date / 1000l;
		WorkoutDate wd = new WorkoutDate(programm.getID(), date, getDate(1000 * date), v);
		MyCoachApp.statsDB.insertOR(wd);
	}

	@SuppressLint("SimpleDateFormat")
	public String getDate(long dateInMills) {
		// Formats the day and abbreviated month using the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
		
		String dateString = formatter.format(new Date(dateInMills));
	
		return dateString;
	}

	public void initializeLayout() {
		rlOne = (RelativeLayout) findViewById(R.id.rlWOne);
		rlTwo = (RelativeLayout) findViewById(R.id.rlWTwo);
		rlThree = (RelativeLayout) findViewById(R.id.rlWThree);
		rlFour = (RelativeLayout) findViewById(R.id.rlWFour);
		rlFive = (RelativeLayout) findViewById(R.id.rlWFive);
		rlTop = (RelativeLayout) findViewById(R.id.rlWorkoutTop);
		rlWheel = (RelativeLayout) findViewById(R.id.rlTWProgressWeel);
		rlFade = (RelativeLayout) findViewById(R.id.rlTWFade);
		rlFooterFade = (RelativeLayout) findViewById(R.id.rlTWFooterFade);
		rlCircOne = (RelativeLayout) findViewById(R.id.rlTWCircleOne);
		rlCircTwo = (RelativeLayout) findViewById(R.id.rlTWCircleTwo);
		rlCircThree = (RelativeLayout) findViewById(R.id.rlTWCircleThree);

		butDone = (Button) findViewById(R.id.buttonTWDone);
		butTried = (Button) findViewById(R.id.buttonTWTried);
		butBack = (Button) findViewById(R.id.buttonTWBack);

		tvLevel = (TextView) findViewById(R.id.tvTWLevel);
		tvTitle = (TextView) findViewById(R.id.tvTWTitle);
		tvLevelN = (TextView) findViewById(R.id.tvTWLevelDescr);

		tvOne = (TextView) findViewById(R.id.tvTWOne);
		tvTwo = (TextView) findViewById(R.id.tvTWTwo);
		tvThree = (TextView) findViewById(R.id.tvTWThree);
		tvFour = (TextView) findViewById(R.id.tvTWFour);
		tvFive = (TextView) findViewById(R.id.tvTWFive);

		tvDescription = (TextView) findViewById(R.id.tvTWDescription);
		tvWheel = (TextView) findViewById(R.id.tvProgressWheel);

		iv = (ImageView) findViewById(R.id.ivTW);

		// Click listeners are attached before sizing; the sizes below do not affect them.
		ClickMe(butDone);
		ClickMe(butTried);
		ClickMe(butBack);
		ClickMe(rlWheel);

		RelativeLayout.LayoutParams rlp;
		// Five square circles with six equal gaps across the width. For a 1080 px width: butS 154,
		// margin (1080 - 770) / 6 = 51, wheel 756, and each bottom button 540 - 76 = 464 wide.
		int butS = width / 7;
		int margin = (width - (butS * 5)) / (5 + 1);
		int pwS = (width * 7) / 10;
		int butW = (width / 2) - ((margin * 3) / 2);
		int butH = height / 12;

		// Only rlOne gets new params; the other circles reuse their existing ones and chain with
		// RIGHT_OF into one row.
		rlp = new RelativeLayout.LayoutParams(butS, butS);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = margin;
		rlOne.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) rlTwo.getLayoutParams();
		rlp.width = butS;
		rlp.height = butS;
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = margin;
		rlp.addRule(RelativeLayout.RIGHT_OF, rlOne.getId());

		rlTwo.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) rlThree.getLayoutParams();
		rlp.width = butS;
		rlp.height = butS;
		rlp.leftMargin = margin;
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, rlTwo.getId());
		rlThree.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) rlFour.getLayoutParams();
		rlp.width = butS;
		rlp.height = butS;
		rlp.leftMargin = margin;
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, rlThree.getId());
		rlFour.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) rlFive.getLayoutParams();
		rlp.width = butS;
		rlp.height = butS;
		rlp.leftMargin = margin;
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, rlFour.getId());

		rlFive.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) rlWheel.getLayoutParams();
		rlp.width = pwS;
		rlp.height = pwS;

		rlWheel.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) rlCircThree.getLayoutParams();
		rlp.width = pwS;
		rlp.height = pwS;
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircThree.setLayoutParams(rlp);

		// Each inner ring is one margin smaller, giving 756, 705 and 654 px in the 1080 px
		// example.
		pwS -= margin;

		rlp = (RelativeLayout.LayoutParams) rlCircTwo.getLayoutParams();
		rlp.width = pwS;
		rlp.height = pwS;
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircTwo.setLayoutParams(rlp);

		pwS -= margin;

		rlp = (RelativeLayout.LayoutParams) rlCircOne.getLayoutParams();
		rlp.width = pwS;
		rlp.height = pwS;
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircOne.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) tvWheel.getLayoutParams();
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvWheel.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) butDone.getLayoutParams();
		rlp.width = butW;
		rlp.height = butH;
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.leftMargin = margin;
		rlp.bottomMargin = margin;
		butDone.setLayoutParams(rlp);

		rlp = (RelativeLayout.LayoutParams) butTried.getLayoutParams();
		rlp.width = butW;
		rlp.height = butH;
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.rightMargin = margin;
		rlp.bottomMargin = margin;
		butTried.setLayoutParams(rlp);

		// Typeface.createFromAsset needs these font files in the app's assets.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLight.ttf");
		Typeface fontBlack = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueBold.ttf");

		tvLevel.setTypeface(font);
		tvLevelN.setTypeface(font);
		tvTitle.setTypeface(fontBlack);

		butDone.setTypeface(font);
		butTried.setTypeface(font);

		tvOne.setTypeface(font);
		tvTwo.setTypeface(font);
		tvThree.setTypeface(font);
		tvFour.setTypeface(font);
		tvFive.setTypeface(font);

		tvDescription.setTypeface(font);
		tvWheel.setTypeface(font);
	}

	@SuppressLint("NewApi")
	private void getScreenSize() {
		Point size = new Point();
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				getWindowManager().getDefaultDisplay().getRealSize(size);

			} else {
				getWindowManager().getDefaultDisplay().getSize(size);
			}

			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError e) {
		}
	}

	/**
	 * Sets a one-shot RTC_WAKEUP alarm that delivers the program name to OnAlarmReceiver after
	 * waitTime seconds. Request code 0 with an equal intent yields an equal PendingIntent, and
	 * AlarmManager replaces any alarm already set with it.
	 */
	public void setNotification() {
		Intent i = new Intent(this, OnAlarmReceiver.class);
		i.putExtra("name", programm.getProgramName());
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ waitTime * 1000, pi);
	}
	
	/**
	 * Uploads the session result off the main thread and then stores the sync date the server
	 * returns; a sync_date of 0 means nothing was stored.
	 */
	class PostExercise extends AsyncTask<Void, String, Void> {
		Program prog;
		int amount, actionID;
		long sync_date = 0;
		int hp;

		public PostExercise(Program prog, int amount, int hp, int actionID) {
			this.prog = prog;
			this.hp = hp;
			this.amount = amount;
			this.actionID = actionID;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				API api = new API(TimerWorkoutActivity.this);
				Account acc = new Account();
				acc.getAll(TimerWorkoutActivity.this);
				// The upload is skipped when there is no token or the token is "no".
				if (acc.token != null && !acc.token.equals("no"))
					sync_date = api.postExercise(acc.token, prog, amount, hp,
							actionID);
			} catch (Exception e) {
				// Any failure is only logged, so sync_date stays 0 and the account is left
				// unchanged.
				Log.d("FeedFragment", "while loadFeed()", e);
			}
			return null;
		};

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread; the account is reloaded before saving so that only
			// sync_date changes.
			if (sync_date != 0) {
				Account acc = new Account();
				acc.getAll(TimerWorkoutActivity.this);
				acc.sync_date = sync_date;
				acc.saveUserInfo(TimerWorkoutActivity.this);
			}
		}
	}
}
