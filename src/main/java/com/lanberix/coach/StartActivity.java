/*
 * Shows the stored workout programs as swipeable cards, with up to eight page dots, plus dialogs
 * for login, sharing a finished workout and app info. onCreate sizes the layout from the screen,
 * sets up the Facebook session and push registration, and either opens the intro or starts the
 * sync. onStart and onResume refill the shared static programs list from MyCoachApp.db and rebind
 * the pager, and updateView then shows either the cards or the empty layout. Server sync is a
 * chain of AsyncTasks: UpdateTokenAndUpdateExercises uploads local stats newer than
 * account.sync_date through PostExercise, then GetExercises merges the server's exercises back
 * into the databases and redraws. Much of the state is static (programs, NUM_PAGES, mPager, the
 * dots, account, api, context) so that static helpers and the static DeleteExercise can reach it.
 * onCreate and onStart must therefore have set it before those helpers run.
 */
package com.lanberix.coach;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lanberix.coach.api.API;
import com.lanberix.coach.api.Constants;
import com.lanberix.coach.api.StringResponce;
import com.lanberix.executive.calsses.PostExercises;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.ABTesting;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.ServExercise;
import com.lanberix.workouter.database.WorkoutDate;
import com.lanberix.workouter.fragments.CardFragment;
import com.lanberix.workouter.saves.Account;
import com.lanberix.workouter.transformers.CardTransformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends FragmentActivity {
	/**
	 * Shared list behind the pager: getCount and getItem of ScreenSlidePagerAdapter read it
	 * directly, so it is refilled from MyCoachApp.db (in onStart, onResume, deleteExercise and
	 * GetExercises) before the adapter is notified.
	 */
	public static ArrayList<Program> programs = new ArrayList<Program>();

	/**
	 * Set to the current activity in onCreate and onResume, so the static DeleteExercise task and
	 * the dialog builders showKSBAdd and showCurrentInfoDialog have a Context to use.
	 */
	static Context context;
	/**
	 * Set to programs.size() after each reload; updateView uses it to choose between the cards and
	 * the empty layout, and showCorrectDot uses it to decide how many dots are visible.
	 */
	public static int NUM_PAGES = 2;
	private static ImageButton infoButtonIB;
	/**
	 * Only eight dots exist, so showCorrectDot handles page counts 1 to 8 and positions 0 to 7.
	 */
	static ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;
	private static RelativeLayout noProgrLayout;
	Button but;
	Button butAdd, butStats;
	/**
	 * Screen size in pixels from getScreenSize; initializeLayout, updateView and the share dialogs
	 * compute every size as a fraction of these, and the values stay 0 if getScreenSize fails.
	 */
	static int height;
	static int width;
	RelativeLayout rlHead, rlFooter, rlLoader;

	/**
	 * Static so the static helpers updateView and deleteExercise can reach them; onStart looks up
	 * the pager and installs a fresh adapter each time the activity starts.
	 */
	public static ViewPager mPager;
	public static PagerAdapter mPagerAdapter;
	/**
	 * Last page index reported by the pager listener; updateView scrolls back to it after a
	 * reload.
	 */
	public static int selected_page = 0;

	String regid;
	private Request request;
	private long lastCheckDoneExerciseOffline;

	AtomicInteger msgId = new AtomicInteger();
	/**
	 * Obtained in onCreate when registration is needed, and again inside registerInBackground if
	 * it is still null.
	 */
	GoogleCloudMessaging gcm;
	/**
	 * Request code handed to the Play Services error dialog in checkPlayServices; onActivityResult
	 * does not check for it.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Shared by every task, including the static DeleteExercise; it is created in onCreate, so no
	 * task may start before that.
	 */
	static API api;
	/**
	 * Shared account state, loaded with getAll and written with saveUserInfo. A token of "no"
	 * marks a user who declined login, and onCreate then neither prompts nor syncs. Several tasks
	 * call getAll again before reading the token, so they see values saved since the last load.
	 */
	static Account account;

	String tapjoyAppID = "YOUR_TAPJOY_APP_ID";

	String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";

	String charboostAppID = "YOUR_CHARTBOOST_APP_ID";
	String charboostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

	/**
	 * Request code for the intro screen; for this request, onActivityResult reads result code 999
	 * as log in and 666 as skip login.
	 */
	private static final int HELLO_ACTIVITY_REQUEST_CODE = 999;

	/**
	 * Order matters here: the screen size is read before initializeLayout sizes views from it, api
	 * exists before any task starts, and the account is loaded before its device_id, first_launch
	 * and token decide what runs. Push registration starts only when no device id is stored and
	 * Play Services is usable. A first launch (first_launch 0) opens the intro for a result; later
	 * launches either start the sync chain or, when there is no usable login, show the login
	 * dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		setContentView(R.layout.activity_start);
		context = this;

		testDB();

		getScreenSize();
		initializeLayout();

		initializeABTesting();

		api = new API(this);

		// Restore runs only when no session is active: the saved bundle is tried first, then a
		// fresh Session is made. A session whose token came from the cache (CREATED_TOKEN_LOADED)
		// is opened for read at once with the no-op statusCallback.
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(this);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback));
			}
		}
		account = new Account();
		account.getAll(this);
		// A null device_id means sendRegistrationIdToBackend has never saved an id, so
		// registration is tried again on each launch while Play Services is available.
		if (account.device_id == null && checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			registerInBackground();
		}

		if (account.first_launch == 0) {
			Intent intent = new Intent(this, HelloActivity.class);
			startActivityForResult(intent, HELLO_ACTIVITY_REQUEST_CODE);
		} else {

			// A null token, or a real token with no email, shows the login dialog. Token "no"
			// means login was declined and nothing more runs; a real token with an email starts
			// the sync chain.
			if (account.token != null
					&& (account.email != null || account.token.equals("no"))) {
				if (!account.token.equals("no")) {
					checkDoneExercisesOffLine();
				}
			} else {
				FlurryAgent.logEvent("LOGIN_FB_ALERT_SCREEN");
				callLoginFBAler(this);
			}
		}

		// These views are looked up here, before onResume, where updateView shows or hides
		// noProgrLayout.
		noProgrLayout = (RelativeLayout) findViewById(R.id.noProgrLayout);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLight.ttf");
		TextView noWorkoutMessage = (TextView) findViewById(R.id.noWorkoutMessage);
		Button buttonAddWorkout = (Button) findViewById(R.id.buttonAddWorkout);
		noWorkoutMessage.setTypeface(font);
		buttonAddWorkout.setTypeface(font);
		
	}

	/**
	 * In the free app only, a user with no stored ads kind (0) is assigned kind 1 or 2 once, and
	 * the stored value is kept on later launches. nextInt(10) gives 0 to 9, so draws 0 to 6 pick
	 * kind 1 and 7 to 9 pick kind 2. Kind 1 later turns the info dialog into the pro-version
	 * advantages view.
	 */
	private void initializeABTesting() {
		if(MyCoachApp.isFreeApp){
			if (ABTesting.getAdsKind(this) == 0) {				
				Random r = new Random(System.currentTimeMillis());
				int rand = r.nextInt(10);
				// 70%
				if (rand < 7) {
					ABTesting.setAdsKind(this, 1);
				} else {
					ABTesting.setAdsKind(this, 2);
				}				
			}		
		}		
	}

	private void CheckEarnedTapJoyPoints() {
	}

	private void testDB() {
	}

	/**
	 * Shows the cards with header, footer and dots when NUM_PAGES is above 0, and otherwise the
	 * empty layout with its add button. The context must be a StartActivity, because the empty
	 * branch casts it to call clickMe. Any exception, for example from a view field not yet set,
	 * is logged to Crashlytics instead of being thrown.
	 */
	private static void updateView(Context context) {
		try {

			// Hidden first, so only the free app shows the info button, and only while there are
			// cards.
			infoButtonIB.setVisibility(View.INVISIBLE);
			if (NUM_PAGES > 0) {
				if (MyCoachApp.isFreeApp == true) {
					infoButtonIB.setVisibility(View.VISIBLE);
				}
				noProgrLayout.setVisibility(View.GONE);

				((Activity) context).findViewById(R.id.rlHead).setVisibility(
						View.VISIBLE);
				((Activity) context).findViewById(R.id.rlFooter).setVisibility(
						View.VISIBLE);
				mPager.setVisibility(View.VISIBLE);
				// Page 0 is skipped because the pager already starts there; the dots are refreshed
				// in both cases.
				if (StartActivity.selected_page != 0) {
					mPager.setCurrentItem(StartActivity.selected_page);
				}
				showCorrectDot(StartActivity.selected_page);
			} else {

				mPager.setVisibility(View.GONE);
				((Activity) context).findViewById(R.id.rlHead).setVisibility(
						View.GONE);
				((Activity) context).findViewById(R.id.rlFooter).setVisibility(
						View.GONE);

				noProgrLayout.setVisibility(View.VISIBLE);
				// The empty-state add button spans the screen width at the bottom: with height
				// 1920 it is 192 px tall with 96 px margins on the left, right and bottom. Its
				// click handler is bound again on each call.
				int margin = height / 20;
				int buttonHeight = height / 10;
				RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams(
						width, buttonHeight);
				paramsC.addRule(RelativeLayout.CENTER_HORIZONTAL);
				paramsC.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				paramsC.bottomMargin = margin;
				paramsC.rightMargin = margin;
				paramsC.leftMargin = margin;
				((Activity) context).findViewById(R.id.buttonAddWorkout)
						.setLayoutParams(paramsC);

				((StartActivity) context).clickMe(((Activity) context)
						.findViewById(R.id.buttonAddWorkout));

			}
		} catch (Exception ex) {
			Crashlytics.logException(ex);
		}

	}

	/**
	 * Deletes locally before the server call, so the cards update at once. The program is removed
	 * from MyCoachApp.db, programs and NUM_PAGES are reloaded, and the adapter and dots are
	 * refreshed. DeleteExercise then sends the id with the stored token in the background; a
	 * failure there is only logged and the local delete stays.
	 */
	public static void deleteExercise(Context context, int toDeleteId) {
		MyCoachApp.db.deleteProgramm(toDeleteId);
		programs.clear();
		programs.addAll(MyCoachApp.db.getAllPrograms());
		NUM_PAGES = programs.size();
		mPagerAdapter.notifyDataSetChanged();
		showCorrectDot(selected_page);
		updateView(context);
		new DeleteExercise(toDeleteId).execute();
	}

	/**
	 * Entry point of the sync chain: UpdateTokenAndUpdateExercises posts local stats newer than
	 * account.sync_date, then GetExercises fetches and merges the server's exercises.
	 */
	public void checkDoneExercisesOffLine() {
		new UpdateTokenAndUpdateExercises(account.email).execute();
	}

	/**
	 * For each signing certificate of this package, logs the Base64 text of its "SHA" digest under
	 * the tag KeyHash:. A failed lookup or a missing algorithm is only logged.
	 */
	private void generateDebugHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getApplicationInfo().packageName, PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("ERR", "" + e);
		} catch (NoSuchAlgorithmException e) {
			Log.i("ERR", "" + e);
		}
	}

	/**
	 * Installs one listener that dispatches on the clicked view's id: the two add buttons open
	 * AddWorkoutActivity, the stats button opens ProgressActivity and the info button calls
	 * callInfoAlert. Any other id does nothing. Calling it again on the same view replaces the
	 * earlier listener.
	 */
	public void clickMe(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.buttonStartAdd
						|| v.getId() == R.id.buttonAddWorkout) {
					Intent intent = new Intent(StartActivity.this,
							AddWorkoutActivity.class);
					startActivity(intent);
				}
				if (v.getId() == R.id.buttonStartStats) {
					Intent intentS = new Intent(StartActivity.this,
							ProgressActivity.class);
					startActivity(intentS);
				}
				if (v.getId() == R.id.infoButtonIB) {
					callInfoAlert(StartActivity.this);
				}

			}
		});
	}

	/**
	 * Reloads programs from the database on every resume, so programs added or changed on other
	 * screens appear. If notifyDataSetChanged throws, the adapter is rebuilt and attached instead.
	 * updateView then picks the cards or the empty layout.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Timed event; onStop ends it, so its duration spans from resume to stop.
		FlurryAgent.logEvent("WORKOUTS_SCREEN", true);
		context = this;

		programs.clear();
		programs.addAll(MyCoachApp.db.getAllPrograms());
		NUM_PAGES = programs.size();

		if (mPagerAdapter == null) {
			mPagerAdapter = new ScreenSlidePagerAdapter(
					getSupportFragmentManager());
			mPager.setAdapter(mPagerAdapter);
		} else {
			try {
				mPagerAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
				mPagerAdapter = new ScreenSlidePagerAdapter(
						getSupportFragmentManager());
				mPager.setAdapter(mPagerAdapter);
			}
		}

		updateView(this);

		// check if it is free app version
		Hashtable<String, String> flurryParams = new Hashtable<String, String>();

		if (MyCoachApp.isFreeApp == true) {

			if (ABTesting.getAdsKind(this) == 2) {
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Every result is handed to the active Session first, then the intro and share results are
	 * handled. After the intro, first_launch is stamped with the current time so later launches
	 * skip it. Result 999 starts loginFaceBook and 666 stores token "no". Any other result leaves
	 * the token as it was, so the next launch shows the login dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession()
				.onActivityResult(this, requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		if (requestCode == HELLO_ACTIVITY_REQUEST_CODE) {
			// reload: the intro has stored the reminder time, which saveUserInfo below writes back
			account.getAll(this);
			account.first_launch = System.currentTimeMillis();
			account.putFirstLaunch(this);

			if (resultCode == 999) {
				loginFaceBook();
			} else if (resultCode == 666) {
				account.token = "no";
				account.saveUserInfo(this);
			}
		}
		// Result for request code 1510, which carries the EXCERCISE_PROGRAMM_ID and DONE_EXCERCISE
		// extras. The share dialog appears only for a program id that is neither -1 nor 6, with at
		// least one done exercise. Missing extras default to -1 and 0 and show nothing, and a null
		// data intent throws inside the try and is only printed.
		if (requestCode == 1510 && resultCode == RESULT_OK) {

			try {
				int programID = data.getIntExtra("EXCERCISE_PROGRAMM_ID", -1);
				int doneCount = data.getIntExtra("DONE_EXCERCISE", 0);
				if (programID != -1 && programID != 6) {
					if (doneCount > 0)
						callShareDialog(this, programID, doneCount);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Saves the session into the bundle that onCreate passes to Session.restoreSession when the
	 * activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}

	/**
	 * Starts the analytics session that onStop ends, logs a launch from a notification once, and
	 * rebuilds the pager. programs and NUM_PAGES are filled before the new adapter is set, because
	 * getCount reads programs. The page listener keeps selected_page and the dots in step with
	 * swipes.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this,
				getResources().getString(R.string.flurry_id));

		if (getIntent() != null) {
			boolean started_by_intent = getIntent().getBooleanExtra(
					"START_ACTIVITY_FROM_INTENT", false);
			if (started_by_intent == true) {
				FlurryAgent.logEvent("START_FROM_NOTIFICATION");
				// The flag is cleared on the held intent, so a later onStart of this same activity
				// does not log the notification launch again.
				getIntent().putExtra("START_ACTIVITY_FROM_INTENT", false);
			}
		}

		programs.addAll(MyCoachApp.db.getAllPrograms());
		NUM_PAGES = programs.size();

		mPager = (ViewPager) findViewById(R.id.pager);

		// A new adapter on every start replaces the one that onResume would otherwise only notify.
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		mPager.setPageTransformer(true, new CardTransformer());

		ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showCorrectDot(position);
				StartActivity.selected_page = position;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		};
		mPager.setOnPageChangeListener(listener);

	}

	/**
	 * Closes the timed event opened in onResume and the analytics session opened in onStart.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("WORKOUTS_SCREEN");
		FlurryAgent.onEndSession(this);

	}

	/**
	 * Opens the session for read if it is not yet opened or closed. An open session is reopened
	 * with the email permission so that getUserDate can read the address. A closed session is
	 * replaced by a new one first.
	 */
	public void loginFaceBook() {
		Session session = Session.getActiveSession();
		if (session.isClosed()) {
			session = new Session(this);
			Session.setActiveSession(session);
		}
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(firstLoginCallBack));
		} else if (session.isOpened()) {
			List<String> permissions = new ArrayList<String>();
			permissions.add("email");
			// The true argument lets the SDK show login UI; the email permission requested here is
			// what getUserDate later reads from the user map.
			Session.openActiveSession(this, (Boolean) true, permissions,
					loadUserCallBack);

		}
	}

	/**
	 * No-op callback, used when onCreate restores a session or opens a cached token; state changes
	 * trigger no follow-up work.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
		}
	}

	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	/**
	 * Used by the first open in loginFaceBook. On each state change it acts only once the session
	 * is open, then reopens it with the email permission and loadUserCallBack, which leads to
	 * getUserDate.
	 */
	private class FirstLoginStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {

			List<String> permissions = new ArrayList<String>();
			permissions.add("email");

			if (session.isOpened()) {
				Session.openActiveSession(StartActivity.this, (Boolean) true,
						permissions, loadUserCallBack);
			}
		}
	}

	private Session.StatusCallback firstLoginCallBack = new FirstLoginStatusCallback();

	/**
	 * Requests the current user's profile while the session is open and copies it into account.
	 * The id sets facebook_id and a profile picture URL, and first and last names are joined with
	 * a space, leaving out a missing part. An email is needed to go on: it is saved and
	 * RegisterNewUser starts with it and the stored device_id. Without one a toast is shown and no
	 * registration starts. A null user only hides the loader.
	 */
	public void getUserDate() {

		Session session = Session.getActiveSession();

		if (session.isOpened()) {

			request = Request.newMeRequest(session,
					new Request.GraphUserCallback() {

						// callback after Graph API response with user object
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								// Reloaded first, so the device_id passed to RegisterNewUser and
								// the fields saved afterwards start from the stored values.
								account.getAll(context);
								String USERID = user.getId();
								String USER_FIRST_NAME = user.getFirstName();
								String USER_LAST_NAME = user.getLastName();
								String EMAIL = (String) user.asMap().get("email");
								String name = null;
								if (USERID != null) {
									account.facebook_id = USERID;
									String fbAvaUrl = "http://graph.facebook.com/"
											+ USERID + "/picture";
									account.user_photo = fbAvaUrl;
								}
								if (USER_FIRST_NAME != null) {
									name = USER_FIRST_NAME;
								}
								if (USER_LAST_NAME != null) {
									if (name != null) {
										name = name + " " + USER_LAST_NAME;
									} else {
										name = USER_LAST_NAME;
									}
								}
								if (name != null) {
									account.full_name = name;
								}

								if (EMAIL != null) {
									account.email = EMAIL;
									account.saveUserInfo(StartActivity.this);
									new RegisterNewUser(EMAIL, account.device_id)
											.execute();
									request.setCallback(null);

								} else {
									Toast.makeText(StartActivity.this,
											"Some problem", Toast.LENGTH_SHORT)
											.show();
								}

								account.saveUserInfo(StartActivity.this);

							} else {
								rlLoader.setVisibility(View.GONE);
							}
						}

					});
			Request.executeBatchAsync(request);
		}
	}

	/**
	 * Last step of login: once the session with the email permission is open, the profile is
	 * fetched through getUserDate.
	 */
	private class LoadUserSessionStatusCallback implements
			Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				getUserDate();
			}
		}
	}

	private Session.StatusCallback loadUserCallBack = new LoadUserSessionStatusCallback();

	/**
	 * Shows a non-cancelable login prompt over a 90% dim. Login starts loginFaceBook. Cancel
	 * stores token "no", which later launches of onCreate read as a declined login, so the prompt
	 * is not shown again and no sync runs.
	 */
	public void callLoginFBAler(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.join_fb_alert);

		// A ColorDrawable of 0 makes the window background fully transparent, so only the layout's
		// own drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(false);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvJFBTitle);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvJFBMessage);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueLight.ttf");

		Button butLogin = (Button) dialog.findViewById(R.id.buttonJFBLogin);
		Button buttonJFBCancel = (Button) dialog
				.findViewById(R.id.buttonJFBCancel);

		tvTitle.setTypeface(font);
		tvMessage.setTypeface(font);
		butLogin.setTypeface(font);

		butLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("LOGINED_FB_FROM_ALERT_TAPPED");
				loginFaceBook();
				dialog.dismiss();
			}
		});

		buttonJFBCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("CANCEL_LOGIN_FB_FROM_ALERT_TAPPED");
				account.token = "no";
				account.saveUserInfo(context);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Logs the event and shows whichever share dialog getShareDialog builds.
	 */
	public void callShareDialog(Context context, int programId, int doneCount) {

		final Dialog dialog = getShareDialog(context, programId, doneCount);

		FlurryAgent.logEvent("SHOW_DIALOG_AFTER_END_EXCERCISE");

		dialog.show();

	}

	/**
	 * Users for whom shouldShowKSBAdd is true (free app plus one of its listed SIM countries) get
	 * the variant with the extra getSale button; all others get the usual dialog.
	 */
	private Dialog getShareDialog(Context context, int programId, int doneCount) {
		if (shouldShowKSBAdd(context)) {
			return KSBShareDialog(context, programId, doneCount);
		} else {
			return getUsuallShareDialog(context, programId, doneCount);
		}

	}

	/**
	 * Builds the post-workout share dialog: the title is the program name plus the done_count
	 * text, the done count sits in the centre, the program's image is behind, and three concentric
	 * circles surround it. Share renders sharedLayout to a PNG through makeScreenShot and sends
	 * it. Say-thanks opens the free or paid app link depending on the build, and cancel only
	 * dismisses. The dialog is returned without being shown.
	 */
	private Dialog getUsuallShareDialog(Context context, int programId,
			int doneCount) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.share_excercise_dialog_layout);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(false);

		final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvPCTitle);

		final RelativeLayout sharedLayout = (RelativeLayout) dialog
				.findViewById(R.id.sharedLayout);

		TextView tvProgressWheel = (TextView) dialog
				.findViewById(R.id.tvProgressWheel);

		RelativeLayout rlCircOne = (RelativeLayout) dialog
				.findViewById(R.id.rlTWCircleOne);
		RelativeLayout rlCircTwo = (RelativeLayout) dialog
				.findViewById(R.id.rlTWCircleTwo);
		RelativeLayout rlCircThree = (RelativeLayout) dialog
				.findViewById(R.id.rlTWCircleThree);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueLight.ttf");
		Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueBold.ttf");

		final Button shareInstagram = (Button) dialog
				.findViewById(R.id.shareInstagram);
		shareInstagram.setText(getString(R.string.share_to_instagram));

		Button sayThanks = (Button) dialog.findViewById(R.id.sayThanks);
		sayThanks.setText(getString(R.string.sayThanks));

		Button butCancel = (Button) dialog.findViewById(R.id.buttonCancel);

		ImageView bg = (ImageView) dialog.findViewById(R.id.ivPC);

		tvTitle.setTypeface(boldFont);
		tvProgressWheel.setTypeface(boldFont);
		shareInstagram.setTypeface(font);
		sayThanks.setTypeface(font);
		butCancel.setTypeface(font);

		int img = Constants.getProgramImageId(programId);

		tvProgressWheel.setText(String.valueOf(doneCount));
		tvTitle.setText(getString(Constants.getProgramNameStringId(programId))
				+ "\n" + getString(R.string.done_count));
		try {
			bg.setImageResource(img);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Set Proper Width Height
		int butS = width / 7;
		// Circle sizes: the outer circle is 60% of the width and each inner one is smaller by
		// margin. With width 1080, butS is 154 and margin is (1080 - 770) / 6 = 51, so the circles
		// are 648, 597 and 546 px. butS is used only to derive margin.
		int margin = ((width - (butS * 5)) / 6);

		int pwS = (width * 6) / 10;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlCircThree
				.getLayoutParams();
		params.width = pwS;
		params.height = pwS;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircThree.setLayoutParams(params);

		pwS = pwS - (margin);
		params = (RelativeLayout.LayoutParams) rlCircTwo.getLayoutParams();
		params.width = pwS;
		params.height = pwS;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircTwo.setLayoutParams(params);

		pwS = pwS - (margin);
		params = (RelativeLayout.LayoutParams) rlCircOne.getLayoutParams();
		params.width = pwS;
		params.height = pwS;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircOne.setLayoutParams(params);

		shareInstagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// get Screen text and text shadow color and size
				makeScreenShot(sharedLayout, tvTitle.getTextColors()
						.getDefaultColor(), (int) (tvTitle.getTextSize() / 1.5), font);

				FlurryAgent.logEvent("EXCERCISE_RESULT_INSTARGRAM_SHARE_DIALOG_PROGRESS_TAPPED "
						+ programId);

				// file is the field that makeScreenShot sets after saving, and the stamp text size
				// is the title's size divided by 1.5 (48 px gives 32). The send intent carries the
				// file as a file URI plus the text_to_share string, is limited to one target
				// package and goes through a chooser.
				if (file != null) {
					Intent intShare = new Intent(Intent.ACTION_SEND);
					intShare.setType("image/*");

					intShare.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file://" + file));
					intShare.putExtra(Intent.EXTRA_TEXT,
							getResources().getString(R.string.text_to_share));

					intShare.setPackage("com.instagram.android");
					startActivity(Intent.createChooser(intShare,
							"compatible apps:"));
				}

				dialog.dismiss();
			}
		});

		sayThanks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				FlurryAgent.logEvent("SAY_THANKS_FROM_ALERT_TAPPED");

				// The store link depends on the build: MyCoachApp.isFreeApp picks freeAppLink or
				// paidAppLink.
				Intent actionIntent = new Intent("android.intent.action.VIEW");
				if (MyCoachApp.isFreeApp == true) {
					actionIntent.setData(Uri.parse(MyCoachApp.freeAppLink));
				} else {
					actionIntent.setData(Uri.parse(MyCoachApp.paidAppLink));
				}

				startActivity(actionIntent);

				dialog.dismiss();
			}
		});

		butCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("CANCEL_SHARING_ALERT_TAPPED");
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Builds the same dialog as getUsuallShareDialog from the KSB layout, with one more button,
	 * getSale, which dismisses the dialog and opens MyCoachApp.partnershipLandingActivity. Circle
	 * sizes and the share, say-thanks and cancel actions match the usual dialog.
	 */
	private Dialog KSBShareDialog(Context context, int programId, int doneCount) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.kbs_share_excercise_dialog_layout);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(false);

		final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvPCTitle);

		final RelativeLayout sharedLayout = (RelativeLayout) dialog
				.findViewById(R.id.sharedLayout);

		TextView tvProgressWheel = (TextView) dialog
				.findViewById(R.id.tvProgressWheel);

		RelativeLayout rlCircOne = (RelativeLayout) dialog
				.findViewById(R.id.rlTWCircleOne);
		RelativeLayout rlCircTwo = (RelativeLayout) dialog
				.findViewById(R.id.rlTWCircleTwo);
		RelativeLayout rlCircThree = (RelativeLayout) dialog
				.findViewById(R.id.rlTWCircleThree);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueLight.ttf");
		Typeface boldFont = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueBold.ttf");

		final Button shareInstagram = (Button) dialog
				.findViewById(R.id.shareInstagram);
		shareInstagram.setText(getString(R.string.share_to_instagram));

		Button sayThanks = (Button) dialog.findViewById(R.id.sayThanks);
		sayThanks.setText(getString(R.string.sayThanks));

		Button getSale = (Button) dialog.findViewById(R.id.getSale);
		getSale.setText(getString(R.string.ksb_get_sale));

		Button butCancel = (Button) dialog.findViewById(R.id.buttonCancel);

		ImageView bg = (ImageView) dialog.findViewById(R.id.ivPC);

		tvTitle.setTypeface(boldFont);
		tvProgressWheel.setTypeface(boldFont);
		shareInstagram.setTypeface(font);
		sayThanks.setTypeface(font);
		getSale.setTypeface(font);
		butCancel.setTypeface(font);

		int img = Constants.getProgramImageId(programId);

		tvProgressWheel.setText(String.valueOf(doneCount));
		tvTitle.setText(getString(Constants.getProgramNameStringId(programId))
				+ "\n" + getString(R.string.done_count));
		try {
			bg.setImageResource(img);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Set Proper Width Height
		int butS = width / 7;
		// Same sizing as the usual dialog: the outer circle is 60% of the width and each inner one
		// is margin smaller.
		int margin = ((width - (butS * 5)) / 6);

		int pwS = (width * 6) / 10;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlCircThree
				.getLayoutParams();
		params.width = pwS;
		params.height = pwS;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircThree.setLayoutParams(params);

		pwS = pwS - (margin);
		params = (RelativeLayout.LayoutParams) rlCircTwo.getLayoutParams();
		params.width = pwS;
		params.height = pwS;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircTwo.setLayoutParams(params);

		pwS = pwS - (margin);
		params = (RelativeLayout.LayoutParams) rlCircOne.getLayoutParams();
		params.width = pwS;
		params.height = pwS;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlCircOne.setLayoutParams(params);

		shareInstagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// get Screen text and text shadow color and size
				makeScreenShot(sharedLayout, tvTitle.getTextColors()
						.getDefaultColor(), (int) (tvTitle.getTextSize() / 1.5), font);

				FlurryAgent.logEvent("EXCERCISE_RESULT_INSTARGRAM_SHARE_DIALOG_PROGRESS_TAPPED "
						+ programId);

				if (file != null) {
					Intent intShare = new Intent(Intent.ACTION_SEND);
					intShare.setType("image/*");

					intShare.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file://" + file));
					intShare.putExtra(Intent.EXTRA_TEXT,
							getResources().getString(R.string.text_to_share));

					intShare.setPackage("com.instagram.android");
					startActivity(Intent.createChooser(intShare,
							"compatible apps:"));
				}

				dialog.dismiss();
			}
		});

		sayThanks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				FlurryAgent.logEvent("SAY_THANKS_FROM_ALERT_TAPPED");

				Intent actionIntent = new Intent("android.intent.action.VIEW");
				if (MyCoachApp.isFreeApp == true) {
					actionIntent.setData(Uri.parse(MyCoachApp.freeAppLink));
				} else {
					actionIntent.setData(Uri.parse(MyCoachApp.paidAppLink));
				}

				startActivity(actionIntent);

				dialog.dismiss();
			}
		});
		
		// Uses the same event name as the main button in showKSBAdd.
		getSale.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               FlurryAgent.logEvent("KSB_SHOW_KSB_ACTIVITY_BUTTON_CLICKED");
               dialog.dismiss();
               Intent intent = new Intent(StartActivity.this,
                       MyCoachApp.partnershipLandingActivity);
               startActivity(intent);
           }
		});

		butCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("CANCEL_SHARING_ALERT_TAPPED");
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Last share image returned by saveBitmap (a File, held as Object). It is null until the first
	 * capture succeeds and is otherwise kept between shares.
	 */
	private Object file;

	/**
	 * Renders rlMain into a square PNG for sharing. The drawing cache is copied at the view's
	 * measured size, cropped from the top-left to a width-by-width square, stamped by
	 * drawExcerciseName and saved into file through saveBitmap. For a 900 by 1200 view the image
	 * is the top 900 by 900. A view shorter than it is wide makes the crop throw; that and any
	 * other failure shows a toast and leaves file unchanged.
	 */
	public void makeScreenShot(RelativeLayout rlMain, int hasTagColor,
			int hashTagSize, Typeface hashTagTypeface) {

		int pic_siz = rlMain.getMeasuredWidth();
		int pic_h = rlMain.getMeasuredHeight();

		rlMain.setDrawingCacheEnabled(true);

		rlMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		Bitmap blendedBitmap = null;
		if (rlMain != null) {
			try {
				blendedBitmap = Bitmap.createScaledBitmap(
						rlMain.getDrawingCache(), pic_siz, pic_h, false);

				blendedBitmap = Bitmap.createBitmap(blendedBitmap, 0, 0,
						pic_siz, pic_siz);

				blendedBitmap = drawExcerciseName(blendedBitmap, hasTagColor,
						hashTagSize, hashTagTypeface);

			} catch (Exception e) {
				Toast.makeText(this, "Can not make share", Toast.LENGTH_SHORT)
						.show();
			}
		}

		if (blendedBitmap != null) {
			file = saveBitmap(blendedBitmap);
			// Recycled only after saveBitmap has compressed it, since the PNG needs the pixels.
			blendedBitmap.recycle();
		}

		// Turned off so the view stops holding a cached bitmap after the capture.
		rlMain.setDrawingCacheEnabled(false);

	}

	/**
	 * Draws two lines of text onto the given bitmap in place, using the title's colour, size and
	 * font. The sharing_hashtag string goes near the bottom right and the current date and time,
	 * in the default SimpleDateFormat pattern, near the bottom left; both sit on a baseline at 95%
	 * of the height. Canvas can only draw on a mutable bitmap, and the same object is returned.
	 */
	private Bitmap drawExcerciseName(Bitmap bitmap, int hasTagColor,
			int hashTagSize, Typeface hashTagTypeface) {
		Resources resources = getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmapConvert = bitmap;

		Canvas canvas = new Canvas(bitmapConvert);

		// new antialised Paint
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(hasTagColor);

		// text size in pixels
		float text_size = hashTagSize;
		paint.setTextSize((int) (text_size));

		paint.setTypeface(hashTagTypeface);
		String gText = getResources().getString(R.string.sharing_hashtag);
		// Setting text bounds
		Rect bounds = new Rect();
		paint.getTextBounds(gText, 0, gText.length(), bounds);
		// x leaves 10% of the free width on the right: a 900 px bitmap with a 300 px hashtag gives
		// x = 540, so the text ends at 840.
		int x_hash = (int) ((bitmap.getWidth() - bounds.width()) * 0.9f);
		int y_hash = (int) (bitmap.getHeight() * 0.95f);

		canvas.drawText(gText, x_hash, y_hash, paint);

		Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint1.setColor(hasTagColor);

		// text size in pixels

		paint1.setTextSize((int) (text_size));

		paint1.setTypeface(hashTagTypeface);

		SimpleDateFormat format = new SimpleDateFormat();

		gText = format.format(new Date());

		Rect bounds1 = new Rect();
		paint1.getTextBounds(gText, 0, gText.length(), bounds1);
		// The date starts after 10% of its free width: 900 px with a 250 px date gives x = 65.
		x_hash = (int) ((bitmap.getWidth() - bounds1.width()) * 0.1f);
		y_hash = (int) (bitmap.getHeight() * 0.95f);

		canvas.drawText(gText, x_hash, y_hash, paint1);

		return bitmap;
	}

	// Save bitmap as PNG to external storage
	public File saveBitmap(Bitmap bm) {

		// Always the same file, temp/to_share.png under the external storage root, so each share
		// overwrites the last one. The folder is created when missing. Write errors are only
		// printed, and f is returned either way.
		String fpath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/temp";
		File dir = new File(fpath);
		if (!dir.exists())
			dir.mkdirs();
		File f = new File(dir, "to_share.png");
		try {
			FileOutputStream fOut = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * The info button shows the KSB offer to users matched by shouldShowKSBAdd and the usual info
	 * dialog to everyone else.
	 */
	public void callInfoAlert(Context context) {
		if (shouldShowKSBAdd(context)) {
			showKSBAdd();
		} else {
			showCurrentInfoDialog();
		}

	}

	/**
	 * Shows a non-cancelable KSB offer dialog built on the static context. Its main button
	 * dismisses it and opens MyCoachApp.partnershipLandingActivity; the cancel button only
	 * dismisses.
	 */
	private void showKSBAdd() {
		FlurryAgent.logEvent("KBS_RED_BUTTON_CLICKED_DIALOG_OPENED");
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ksb_dialog_layout);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(false);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueLight.ttf");

		Button butBuyApp = (Button) dialog.findViewById(R.id.showKSBActivity);

        Button butCancel = (Button) dialog.findViewById(R.id.buttonCancel);

		tvTitle.setTypeface(font);

		butBuyApp.setTypeface(font);

		View.OnClickListener showKSBActivity = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("KSB_SHOW_KSB_ACTIVITY_BUTTON_CLICKED");
				dialog.dismiss();
				Intent intent = new Intent(StartActivity.this,
						MyCoachApp.partnershipLandingActivity);
				startActivity(intent);
			}
		};

		butBuyApp.setOnClickListener(showKSBActivity);

		butCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * True only in the free app when the SIM's country code, lower-cased, equals one of the three
	 * listed codes. The code is read on each call rather than cached.
	 */
	public static boolean shouldShowKSBAdd(Context context) {
		boolean shouldShowKSBAdd = false;
		if (MyCoachApp.isFreeApp) {

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String countryCode = tm.getSimCountryIso();
			if (countryCode.toLowerCase().equals("ru")
					|| countryCode.toLowerCase().equals("ua")
					|| countryCode.toLowerCase().equals("ukr")) {
				shouldShowKSBAdd = true;
			}

		}
		return shouldShowKSBAdd;
	}

	/**
	 * Builds the free-app info dialog. The title and level count depend on account.level_grossing:
	 * at or above Constants.MAX_LEVELS_AVAILEBLE the count is hidden, and otherwise it shows the
	 * maximum minus the current level plus one, so a maximum of 10 and level 3 show 8. Ads kind 1
	 * overrides this with the pro-version title and icon. The buy button and the icon both open
	 * the app's store page, and the get-levels button only shows a toast.
	 */
	private void showCurrentInfoDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.info_dialog_layout);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setCancelable(false);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvLevelCount = (TextView) dialog.findViewById(R.id.tvLevelCount);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);

		Typeface font = Typeface.createFromAsset(context.getAssets(),
				"HelveticaNeueLight.ttf");
		Button butGetLevels = (Button) dialog.findViewById(R.id.buttonGetMoreLevels);
		Button butBuyApp = (Button) dialog.findViewById(R.id.buttonBuyApp);
		Button butCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		ImageView myCoachProIcon = (ImageView) dialog.findViewById(R.id.myCoachProIcon);

		tvTitle.setTypeface(font);
		tvMessage.setTypeface(font);
		tvLevelCount.setTypeface(font);

		butGetLevels.setTypeface(font);
		butBuyApp.setTypeface(font);

		// A fresh Account is loaded here and shadows the static field, so this dialog reads the
		// stored level without touching the shared copy.
		Account account = new Account();
		account.getAll(this);

		int cureentLevelGrossing = account.level_grossing;

		if (cureentLevelGrossing >= Constants.MAX_LEVELS_AVAILEBLE) {
			tvLevelCount.setVisibility(View.INVISIBLE);
			tvTitle.setText(getString(R.string.no_gr_levels_title));
		} else {
			tvLevelCount.setVisibility(View.VISIBLE);
			tvLevelCount.setText(String.valueOf((Constants.MAX_LEVELS_AVAILEBLE - cureentLevelGrossing)+1));
			tvTitle.setText(getString(R.string.has_gr_levels_title));
		}

		// Kind 1 comes from initializeABTesting and overrides the level texts set above.
		if (ABTesting.getAdsKind(this) == 1) {
			tvMessage.setVisibility(View.INVISIBLE);
			tvLevelCount.setVisibility(View.INVISIBLE);
			butGetLevels.setVisibility(View.INVISIBLE);
			myCoachProIcon.setVisibility(View.VISIBLE);
			tvTitle.setText(getString(R.string.advantages_pro_version));
		} else {
			myCoachProIcon.setVisibility(View.INVISIBLE);
		}

		butGetLevels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("GET_MORE_LEVELS_FROM_ALERT_TAPPED");
				try {
					Toast.makeText(StartActivity.this,
							getString(R.string.install_and_run_app),
							Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					Toast.makeText(StartActivity.this,
							"Internet connection error", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		View.OnClickListener buyAppClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("BY_PRO_BUTTON_FROM_ALERT_TAPPED");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.lanberix.coach"));
				startActivity(intent);
			}
		};

		myCoachProIcon.setOnClickListener(buyAppClickListener);

		butBuyApp.setOnClickListener(buyAppClickListener);

		butCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Fills width and height in pixels. On API 17 and later getRealSize includes the system bars,
	 * while getSize on older versions leaves out the area taken by system decorations. A
	 * NoSuchMethodError leaves both values as they were, which is 0 on a first start.
	 */
	@SuppressLint("NewApi")
	private void getScreenSize() {
		Point size = new Point();
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				getWindowManager().getDefaultDisplay().getRealSize(size);
			} else
				getWindowManager().getDefaultDisplay().getSize(size);

			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError e) { // Older device
		}
	}

	/**
	 * Formats a time in milliseconds as a two-digit day followed by the short month name of the
	 * default locale; GetExercises stores this text with each WorkoutDate.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getDate(long dateInMills) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
		String dateString = formatter.format(new Date(dateInMills));
		return dateString;
	}

	/**
	 * Looks up the header, footer, buttons and dots, binds their clicks through clickMe, and sizes
	 * everything from height, so getScreenSize must run first. The header, footer and both buttons
	 * get 7.34% of the height, each dot gets 1.83%, and the info button is twice the header size;
	 * with height 1920 that is 140, 35 and 280 px.
	 */
	public void initializeLayout() {
		rlHead = (RelativeLayout) findViewById(R.id.rlHead);
		rlFooter = (RelativeLayout) findViewById(R.id.rlFooter);

		butAdd = (Button) findViewById(R.id.buttonStartAdd);
		butStats = (Button) findViewById(R.id.buttonStartStats);
		rlLoader = (RelativeLayout) findViewById(R.id.rlSALoading);

		dot1 = (ImageView) findViewById(R.id.ivDotOne);
		dot2 = (ImageView) findViewById(R.id.ivDotTwo);
		dot3 = (ImageView) findViewById(R.id.ivDotThree);
		dot4 = (ImageView) findViewById(R.id.ivDotFour);
		dot5 = (ImageView) findViewById(R.id.ivDotFive);
		dot6 = (ImageView) findViewById(R.id.ivDotSix);
		dot7 = (ImageView) findViewById(R.id.ivDotSeven);
		dot8 = (ImageView) findViewById(R.id.ivDotEight);
		TextView tvTitle = (TextView) findViewById(R.id.tvStartTitle);
		infoButtonIB = (ImageButton) findViewById(R.id.infoButtonIB);

		Typeface fontBlack = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueBold.ttf");
		tvTitle.setTypeface(fontBlack);

		clickMe(butAdd);

		clickMe(butStats);
		clickMe(infoButtonIB);

		int head_height = (height * 734) / 10000;
		int dot_size = (height * 183) / 10000;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlHead
				.getLayoutParams();
		params.height = (int) (head_height);
		rlHead.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) rlFooter.getLayoutParams();
		params.height = (int) (head_height);
		rlFooter.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) butAdd.getLayoutParams();
		params.width = (int) (head_height);
		params.height = (int) (head_height);
		butAdd.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) butStats.getLayoutParams();
		params.width = (int) (head_height);
		params.height = (int) (head_height);
		butStats.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot1.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot1.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot2.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot2.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot3.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot3.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot4.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot4.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot5.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot5.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot6.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot6.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot7.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot7.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot8.getLayoutParams();
		params.width = (int) (dot_size);
		params.height = (int) (dot_size);
		dot8.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) infoButtonIB.getLayoutParams();
		params.width = (int) (head_height * 2);
		params.height = (int) (head_height * 2);
		infoButtonIB.setLayoutParams(params);
	}

	/**
	 * Updates the indicator in two steps. First NUM_PAGES dots become visible and the rest gone;
	 * for 0 or more than 8 pages, visibility is left as it was. Then the dot at position gets
	 * dot_active and all others dot_unactive; a position above 7 leaves the images unchanged. With
	 * 3 pages and position 1, dots one to three are shown and the second is highlighted.
	 */
	public static void showCorrectDot(int position) {
		switch (NUM_PAGES) {
		case 1: {

			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.GONE);
			dot3.setVisibility(View.GONE);
			dot4.setVisibility(View.GONE);
			dot5.setVisibility(View.GONE);
			dot6.setVisibility(View.GONE);
			dot7.setVisibility(View.GONE);
			dot8.setVisibility(View.GONE);

			break;
		}
		case 2: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.GONE);
			dot4.setVisibility(View.GONE);
			dot5.setVisibility(View.GONE);
			dot6.setVisibility(View.GONE);
			dot7.setVisibility(View.GONE);
			dot8.setVisibility(View.GONE);
			break;
		}
		case 3: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.GONE);
			dot5.setVisibility(View.GONE);
			dot6.setVisibility(View.GONE);
			dot7.setVisibility(View.GONE);
			dot8.setVisibility(View.GONE);
			break;
		}
		case 4: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.GONE);
			dot6.setVisibility(View.GONE);
			dot7.setVisibility(View.GONE);
			dot8.setVisibility(View.GONE);
			break;
		}
		case 5: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.GONE);
			dot7.setVisibility(View.GONE);
			dot8.setVisibility(View.GONE);
			break;
		}
		case 6: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.VISIBLE);
			dot7.setVisibility(View.GONE);
			dot8.setVisibility(View.GONE);
			break;
		}
		case 7: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.VISIBLE);
			dot7.setVisibility(View.VISIBLE);
			dot8.setVisibility(View.GONE);
			break;
		}
		case 8: {
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.VISIBLE);
			dot7.setVisibility(View.VISIBLE);
			dot8.setVisibility(View.VISIBLE);
			break;
		}

		}

		switch (position) {
		case 0: {
			dot1.setImageResource(R.drawable.dot_active);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		}
		case 1: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_active);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		}
		case 2: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_active);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		}
		case 3: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_active);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		}
		case 4: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_active);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		}
		case 5: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_active);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			
			break;
		}
		case 6: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_active);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		}
		case 7: {
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_active);
			break;
		}
		}

	}

	/**
	 * Static task that removes a program through api. It reads the static account, api and
	 * context, so onCreate must have set them. The token is reloaded before the call, and any
	 * failure is only logged.
	 */
	public static class DeleteExercise extends AsyncTask<Void, String, Void> {
		int deleteID;

		public DeleteExercise(int deleteID) {
			this.deleteID = deleteID;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				account.getAll(context);
				api.deleteExersice(account.token, deleteID);

			} catch (Exception e) {

				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

	/**
	 * Fetches exercises changed since sync_date and merges them into the local databases while the
	 * loader is shown. A failed fetch hides the loader early and leaves exercises empty, so
	 * onPostExecute only hides it again.
	 */
	class GetExercises extends AsyncTask<Void, String, Void> {

		ArrayList<ServExercise> exercises = new ArrayList<ServExercise>();
		long sync_date;

		public GetExercises(long sync_date) {
			super();
			this.sync_date = sync_date;
		}

		@Override
		protected void onPreExecute() {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					rlLoader.setVisibility(View.VISIBLE);
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				Log.d("OLD_PROGRAMS", "GET");
				account.getAll(StartActivity.this);
				exercises = api
						.getExercises(account.token, sync_date);

			} catch (Exception e) {

				Log.d("FeedFragment", "while loadFeed()", e);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rlLoader.setVisibility(View.GONE);
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// For each exercise id, the highest level and the latest date are tracked separately:
			// records (id 2, level 1, date 100) and (id 2, level 3, date 50) give level 3 and date
			// 100. Each record is also added to statsDB unless that id already has a row for its
			// date.
			if (exercises.size() > 0) {
				HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
				HashMap<Integer, Long> mapDate = new HashMap<Integer, Long>();
				for (int i = 0; i < exercises.size(); i++) {
					ServExercise se = exercises.get(i);
					int ex_id = se.getId();
					int ex_level = se.getLevel();
					long ex_date = se.getDate();
					if (!map.containsKey(ex_id)) {
						map.put(ex_id, ex_level);
						mapDate.put(ex_id, ex_date);
					} else {
						int curLevel = map.get(ex_id);
						long curDate = mapDate.get(ex_id);
						if (curLevel < ex_level) {
							map.put(ex_id, ex_level);
						}
						if(curDate < ex_date){
							mapDate.put(ex_id, ex_date);
						}
					}
					if (!MyCoachApp.statsDB.haveDate(ex_id,
							String.valueOf(se.getDate()))) {
						MyCoachApp.statsDB.insertOR(new WorkoutDate(ex_id, se
								.getDate(), getDate(se.getDate()), se
								.getAmount()));
					}
				}
				// Only ids 0 to 7 are merged. The server level is stored plus one, matching the
				// minus one that UpdateTokenAndUpdateExercises applies on upload. A local program
				// is raised but never lowered: local level 2 with server level 3 becomes 4, while
				// local level 5 stays.
				for (int i = 0; i < 8; i++) {
					if (map.containsKey(i)) {
						int id = i;
						int level = map.get(id);
						long date = mapDate.get(id);
						int prog_name_id = Constants.getProgramNameStringId(id);
						Program dbProgram = MyCoachApp.db
								.getProgrammById(id);
						if (dbProgram == null) {
							MyCoachApp.db.addProgram(new Program(id,
									getResources().getString(prog_name_id),
									level + 1, 0, 0, date));
						} else {
							int dbLevel = dbProgram.getLevel();
							if (dbLevel < level + 1) {
								MyCoachApp.db.editProgram(new Program(id,
                                        getResources().getString(prog_name_id),
                                        level + 1, 0, 0, date));
							}
						}
					}
				}
				// The reload and redraw happen only when something arrived; the loader is hidden
				// below in every case.
				programs.clear();
				programs.addAll(MyCoachApp.db.getAllPrograms());
				NUM_PAGES = programs.size();

				if (mPagerAdapter == null) {
					mPagerAdapter = new ScreenSlidePagerAdapter(
							getSupportFragmentManager());
					mPager.setAdapter(mPagerAdapter);
				} else {
					mPagerAdapter.notifyDataSetChanged();
				}

				updateView(StartActivity.this);
				showCorrectDot(0);

			}

			rlLoader.setVisibility(View.GONE);

		}
	}

	/**
	 * Uploads the given exercises using its own API and Account, then starts GetExercises in every
	 * case. postExercises returns the new sync date. When that is 0, including after an exception,
	 * the stored sync_date is kept and the fetch starts from the old one.
	 */
	class PostExercise extends AsyncTask<Void, String, Void> {

		ArrayList<ServExercise> exercises;
		long sync_date;

		public PostExercise(ArrayList<ServExercise> exercises) {
			super();
			this.exercises = exercises;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				Log.d("OLD_PROGRAMS", "POST");
				API api = new API(StartActivity.this);
				Account acc = new Account();
				acc.getAll(StartActivity.this);
				sync_date = api.postExercises(acc.token,
						exercises);
			} catch (Exception e) {

				Log.d("FeedFragment", "while loadFeed()", e);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (sync_date != 0) {
				account.getAll(StartActivity.this);
				account.sync_date = sync_date;
				account.saveUserInfo(StartActivity.this);
			}
			new GetExercises(account.sync_date).execute();
		}
	}

	/**
	 * Fetches a new token for the email and saves it in the background. The toast says welcome
	 * when a token came back and login_problem otherwise.
	 */
	class AUTH extends AsyncTask<Void, String, Void> {
		String token = null;
		String email;

		public AUTH(String email) {
			super();
			this.email = email;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				token = api.AUTH(email);

				if (token != null) {
					account.token = token;
					account.saveUserInfo(StartActivity.this);
				}
			} catch (Exception e) {

				Log.d("FeedFragment", "while loadFeed()", e);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rlLoader.setVisibility(View.GONE);
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (token != null) {
				Toast.makeText(
						StartActivity.this,
						StartActivity.this.getResources().getString(
								R.string.welcome), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						StartActivity.this,
						StartActivity.this.getResources().getString(
								R.string.login_problem), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * Checks the stored token through api.getUser. A 401 or 422 code starts AUTH to get a new
	 * token, and the sync chain starts after either outcome. On an exception code stays 0, so only
	 * the sync starts.
	 */
	class GetUser extends AsyncTask<Void, String, Void> {
		String token = null;
		int code = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				account.getAll(StartActivity.this);
				code = api.getUser(account.token);
			} catch (Exception e) {
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (code == 401 || code == 422) {
				// if token is wrong
				new AUTH(account.email).execute();
			}
			new UpdateTokenAndUpdateExercises(account.email).execute();
		}
	}

	/**
	 * Sends the name, photo URL and Facebook id saved by getUserDate, then, when local programs
	 * exist, uploads them with PostExercises. sync_date is then set to the current time in
	 * seconds, so the next sync chain compares against this moment.
	 */
	class UpdateUserData extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				account.getAll(StartActivity.this);
				api.setUserData(account.token, account.full_name,
						account.user_photo, account.facebook_id);

			} catch (Exception e) {

				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (programs.size() > 0) {
				new PostExercises(StartActivity.this).execute();
			}
			account.sync_date = System.currentTimeMillis() / 1000;
			account.saveUserInfo(StartActivity.this);
		}
	}

	/**
	 * Collects local results not yet synced and starts the next step, using token and sync_date
	 * from the in-memory account without reloading it. For each program whose last activity is
	 * after sync_date, every stats row dated after sync_date becomes a ServExercise. Its level is
	 * the program level minus one, floored at 0, so level 3 is sent as 2 and level 0 as 0.
	 * Non-empty results go to PostExercise; otherwise GetExercises runs directly.
	 */
	class UpdateTokenAndUpdateExercises extends AsyncTask<Void, Void, String> {

		private String email;

		public UpdateTokenAndUpdateExercises(String email) {
			super();
			this.email = email;
		}

		@Override
		protected String doInBackground(Void... params) {
			final String token = account.token;
			long sync_date = account.sync_date;

			ArrayList<ServExercise> exercises = new ArrayList<ServExercise>();
			// Read from the database, not from programs, which the UI thread reloads meanwhile.
			ArrayList<Program> progs = MyCoachApp.db.getAllPrograms();

			for (int i = 0; i < progs.size(); i++) {
				Program prog = progs.get(i);

				// This JSON is built only for the debug log, and nothing from it is sent.
				JSONObject jEx = new JSONObject();

				try {
					jEx.put("lastActivity", prog.getLastActivity());
					jEx.put("doneTimes", prog.getDoneTimes());
					jEx.put("doneValues", prog.getDoneValues());
					jEx.put("id", prog.getID());
					jEx.put("level", prog.getLevel());
					jEx.put("descr", prog.getDescription());
					jEx.put("name", prog.getProgramName());
					Log.d("OLD_PROGRAMS", jEx.toString(1));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Programs untouched since the last sync are skipped whole; within the others,
				// only stats rows dated after sync_date are sent.
				if (prog.getLastActivity() > sync_date) {
					int prog_id = prog.getID();
					ArrayList<WorkoutDate> stats = MyCoachApp.statsDB
							.getStatsByTag(prog_id);
					for (int j = 0; j < stats.size(); j++) {
						WorkoutDate wd = stats.get(j);

						JSONObject jEx1 = new JSONObject();

						try {
							jEx1.put("date", wd.getDate());
							jEx1.put("tag", wd.getTag());
							jEx1.put("value", wd.getValue());
							Log.d("OLD_PROGRAMS", jEx1.toString(1));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (wd.getDate() > sync_date) {
							int prog_level = prog.getLevel();
							if (prog_level > 0) {
								prog_level--;
							}
							ServExercise se = new ServExercise(prog_id,
									prog_level, wd.getValue(), wd.getDate(),
									30, 1);
							exercises.add(se);
						}
					}
				}
			}

			if (exercises.size() > 0) {
				Log.d("OLD_PROGRAMS", "Exercises > 0");
				new PostExercise(exercises).execute();
			} else {
				Log.d("OLD_PROGRAMS", "Exercises == 0");
				new GetExercises(sync_date).execute();
			}

			return token;

		}

	}

	/**
	 * Registers the email together with the device id, and a non-null token from the response is
	 * saved at once. Code 200 then sends the profile through UpdateUserData. 409 leads to GetUser,
	 * which checks the stored token and re-authorises on 401 or 422. Any other code, or a failed
	 * call that leaves responce null, ends the chain.
	 */
	class RegisterNewUser extends AsyncTask<Void, String, Void> {
		String token = null;
		StringResponce responce = null;
		String device_id = null;

		String email;

		public RegisterNewUser(String email, String device_id) {
			super();
			this.email = email;

			this.device_id = device_id;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				responce = api.registerNewUser(email, device_id);

				token = responce.getString();

				if (token != null) {
					account.token = token;
					account.saveUserInfo(StartActivity.this);
				}
			} catch (Exception e) {

				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (responce != null) {
				int code = responce.getInt();
				if (code == 200)
					new UpdateUserData().execute();
				else if (code == 409) {
					// Update Token
					new GetUser().execute();
				}
			}
		}
	}

	/**
	 * Sends the push registration id through api; a failure hides the loader and is logged.
	 */
	class RegisterDeviceID extends AsyncTask<Void, String, Void> {
		StringResponce responce = null;
		String device_id;

		public RegisterDeviceID(String device_id) {
			super();
			this.device_id = device_id;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				api.registerDeviceId(device_id);
			} catch (Exception e) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rlLoader.setVisibility(View.GONE);
					}
				});
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}

	// GOOGLE NOTIFICATION
	private boolean checkPlayServices() {
		// True only when Play Services reports SUCCESS; a user-recoverable problem also shows the
		// platform's error dialog. On false, registration is skipped, and because device_id stays
		// null it is tried again on the next onCreate.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Registers with the sender id from resources on a background thread, stores the id in account
	 * through sendRegistrationIdToBackend, then starts RegisterDeviceID with regid. An IOException
	 * is caught inside, so onPostExecute still runs and passes whatever regid holds.
	 */
	private void registerInBackground() {
		new AsyncTask() {
			@Override
			protected String doInBackground(Object... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(StartActivity.this);
					}
					regid = gcm.register(getResources().getString(
							R.string.SENDER_ID));
					msg = "Device registered, registration ID=" + regid;

					sendRegistrationIdToBackend(StartActivity.this, regid);

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(Object msg) {
				msg.toString();

				new RegisterDeviceID(regid).execute();

			}
		}.execute(null, null, null);
	}

	/**
	 * Only stores the id in account.device_id and saves it; RegisterDeviceID and, after login,
	 * RegisterNewUser pass it to api.
	 */
	private void sendRegistrationIdToBackend(Context context, String gcm_reg_id) {

		account.device_id = gcm_reg_id;
		account.saveUserInfo(context);
	}

	/**
	 * Static adapter over the static programs list: each page is a CardFragment built from the
	 * program at that index and the count is programs.size(), so programs must be refilled before
	 * notifyDataSetChanged.
	 */
	public static class ScreenSlidePagerAdapter extends
			FragmentStatePagerAdapter {

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = CardFragment
					.newInstance(programs.get(position));
			return fragment;
		}

		@Override
		public int getCount() {
			return programs.size();
		}

		/**
		 * Tells the pager where an existing page object now sits by looking the object up in
		 * programs. When it is not found, POSITION_NONE is returned, so notifyDataSetChanged
		 * removes that page and rebuilds it through getItem. With an empty list -1 is returned,
		 * the value of POSITION_UNCHANGED.
		 */
		@Override
		public int getItemPosition(Object object) {
			int index = 0;
			if (programs.size() > 0) {
				index = programs.indexOf(object);
				if (index == -1) {
					index = POSITION_NONE;
				}
			} else {
				index = -1;
			}
			return index;
		}

	}
}
