/*
 * Shows the user's workout programs as swipeable progress cards with a dot indicator, plus a
 * second tab with a leaderboard, and runs the Facebook login and server sync flow. onCreate loads
 * programs from MyCoachApp.db and builds one card fragment per program; onStart reloads the stored
 * Account and either offers a Facebook login or starts LiderBoardLoader, which hands its result to
 * LeaderBoardController to fill the list. Login goes through the session callbacks to getUserDate,
 * then a chain of AsyncTasks (RegisterNewUser, then UpdateUserData or GetUser, AUTH,
 * UpdateTokenAndUpdateExercises, PostExercise, GetExercises). Those tasks share the account field
 * and the programs list, and the chains end by recreating the activity so it reloads from storage.
 */
package com.lanberix.coach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.flurry.android.FlurryAgent;
import com.lanberix.coach.api.API;
import com.lanberix.coach.api.LeaderboardItem;
import com.lanberix.coach.api.StringResponce;
import com.lanberix.executive.calsses.PostExercises;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.ServExercise;
import com.lanberix.workouter.database.WorkoutDate;
import com.lanberix.workouter.fragments.ProgressCardFragment;
import com.lanberix.workouter.saves.Account;
import com.lanberix.workouter.transformers.CardTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressActivity extends FragmentActivity {

	Button butBack;
	/**
	 * Filled by getScreenSize in onCreate before initializeLayout reads height to size the header
	 * bars and dots; both stay 0 if getScreenSize catches NoSuchMethodError.
	 */
	int height;
	int width;
	ImageView dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;
	RelativeLayout rlFooter, rlHead;
	/**
	 * Set to this activity in onCreate; the Graph callback in getUserDate passes it to
	 * account.getAll.
	 */
	static Context context;
	/**
	 * The initial 3 is overwritten in onCreate with programs.size() before the adapter is built;
	 * getCount returns it and showCorrectDot switches on it.
	 */
	int NUM_PAGES = 3;
	public static ViewPager mPager;
	private PagerAdapter mPagerAdapter;
	/**
	 * Filled once in onCreate from the database; it sets the page count and card order, and the
	 * sync tasks read it to decide what to upload.
	 */
	ArrayList<Program> programs = new ArrayList<Program>();
	private Request request;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Used when an unopened session is opened for reading; once open it asks for the email
	 * permission with loadUserCallBack.
	 */
	private Session.StatusCallback firstLoginCallBack = new FirstLoginStatusCallback();
	/**
	 * Calls getUserDate once the session with the email permission is open.
	 */
	private Session.StatusCallback loadUserCallBack = new LoadUserSessionStatusCallback();
	/**
	 * Created and loaded from storage in onStart; the login and sync tasks read and overwrite its
	 * fields and persist them with saveUserInfo.
	 */
	private Account account;
	private Button tryAgaingButton;
	private ListView leaderBoardLV;
	private RelativeLayout tryToUpdateLeaderboardLayout;
	private ProgressBar leaderboardInProgress;
	/**
	 * Created in onStart only when the stored account has a Facebook id.
	 */
	private LeaderBoardController leaderBoardController;
	private LiderBoardLoader leaderboardLoader;
	private Button leftTabButton;
	private Button rightTabButton;
	private LinearLayout switcherLayout;
	private FrameLayout leaderBoardLayout;
	private RelativeLayout rlLoader;
	private TextView leaderBoardErrorMessage;

	/**
	 * Requests the "me" user from the Graph API for the active session, which must exist because
	 * isOpened is called on it; nothing happens when it is not open. The callback merges the
	 * returned fields into account and, when an email is present, starts RegisterNewUser, which
	 * drives the rest of the login chain.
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
								// Reloads stored values into the shared account first, so fields
								// the Graph response lacks keep what was saved before.
								account.getAll(context);
								String USERID = user.getId();
								String USER_FIRST_NAME = user.getFirstName();
								String USER_LAST_NAME = user.getLastName();
								String EMAIL = (String) user.asMap().get(
										"email");
								String name = null;

								if (USERID != null) {
									account.facebook_id = USERID;
									// The avatar is not downloaded here; only this URL, built from
									// the user id, is stored.
									String fbAvaUrl = "http://graph.facebook.com/"
											+ USERID + "/picture";
									account.user_photo = fbAvaUrl;
								}

								// First and last names are joined with a space, e.g. "Ann" and
								// "Lee" give "Ann Lee"; if only one is present it is used alone,
								// and if neither is, full_name keeps its stored value.
								if (USER_FIRST_NAME != null) {
									name = USER_FIRST_NAME;
								}

								if (USER_LAST_NAME != null) {
									if (name != null) {
										name += " " + USER_LAST_NAME;
									} else {
										name = USER_LAST_NAME;
									}
								}
								if (name != null) {
									account.full_name = name;
								}
								if (EMAIL != null) {
									account.email = EMAIL;
									// Saved before registration starts, because the registration
									// and later tasks reload the account from storage.
									account.saveUserInfo(ProgressActivity.this);
									new RegisterNewUser(EMAIL,
											account.device_id).execute();
									request.setCallback(null);
								} else {
									Toast.makeText(ProgressActivity.this,
											"Some problem", Toast.LENGTH_SHORT)
											.show();

								}
								// Saves in both branches, so the id, photo and name persist even
								// when no email came back.
								account.saveUserInfo(ProgressActivity.this);
							} else {
								// When the Graph call yields no user, the activity is recreated,
								// which runs onCreate and onStart again.
								ProgressActivity.this.recreate();
							}

						}
					});
			// Sends the request asynchronously; getUserDate returns before the callback runs.
			Request.executeBatchAsync(request);
		}
	}

	/**
	 * Formats a time in milliseconds since the epoch as day and short month in the default locale,
	 * e.g. a time on 5 March gives "05 Mar". GetExercises uses it for the label of each inserted
	 * WorkoutDate.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getDate(long dateInMills) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
		String dateString = formatter.format(new Date(dateInMills));
		return dateString;
	}

	/**
	 * Order matters here: getScreenSize must fill height before initializeLayout sizes views from
	 * it, the dots must be found before showCorrectDot(0) marks the first one, and NUM_PAGES must
	 * equal programs.size() before the adapter reads it through getCount.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_progress);
		getScreenSize();
		context = this;
		initializeLayout();
		programs.addAll(MyCoachApp.db.getAllPrograms());
		NUM_PAGES = programs.size();
		showCorrectDot(0);
		mPager = (ViewPager) findViewById(R.id.pagerStats);

		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
		// The true argument draws pages in reverse order so CardTransformer's stacking shows
		// correctly.
		mPager.setPageTransformer(true, new CardTransformer());
		// Keeps the dot indicator in step with whichever card the user swipes to.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showCorrectDot(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * Hides the retry panel and the list, then fetches up to 1000 rows from offset 0; the loader's
	 * constructor turns on the progress bar through the controller. Both callers run it only when
	 * the account has a Facebook id, the same condition under which onStart creates
	 * leaderBoardController.
	 */
	private void startLoadLeaderBoard() {
		if (tryToUpdateLeaderboardLayout != null) {
			tryToUpdateLeaderboardLayout.setVisibility(View.GONE);
		}
		if (leaderBoardLV != null) {
			leaderBoardLV.setVisibility(View.GONE);
		}

		leaderboardLoader = new LiderBoardLoader(this, leaderBoardController,
				1000, 0);
		leaderboardLoader.execute();
	}

	/**
	 * Forwards activity results to the active Facebook session so the login screen started by
	 * loginFaceBook can report back; an active session must exist at this point.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		session.onActivityResult(this, requestCode, resultCode, data);
	}

	public void onResume() {
		super.onResume();
		// Logged on every resume, so each return to the screen counts again.
		FlurryAgent.logEvent("PROGRESS_SCREEN");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The Flurry session opened here is closed in onStop.
		FlurryAgent.onStartSession(this, getResources()
				.getString(R.string.flurry_id));
		// Hides all leaderboard views on every start, so only the branch below decides which one
		// appears.
		if (leaderboardInProgress != null) {
			leaderboardInProgress.setVisibility(View.GONE);
		}
		if (leaderBoardLV != null) {
			leaderBoardLV.setVisibility(View.GONE);
		}
		if (tryToUpdateLeaderboardLayout != null) {
			tryToUpdateLeaderboardLayout.setVisibility(View.GONE);
		}
		// Reloaded on every start, so a login saved by an earlier run or before a recreate is
		// picked up.
		account = new Account();
		account.getAll(this);
		if (account.facebook_id == null || account.facebook_id.isEmpty()) {
			// Without a Facebook id the retry panel doubles as a login prompt: its button text and
			// message are swapped for the login wording.
			tryToUpdateLeaderboardLayout.setVisibility(View.VISIBLE);
			tryAgaingButton.setText(getString(R.string.login_fb));
			leaderBoardErrorMessage.setText(R.string.needToLoginWithFacebook);
		} else {
			leaderBoardController = new LeaderBoardController(this,
					leaderBoardLV, leaderboardInProgress,
					tryToUpdateLeaderboardLayout);
			startLoadLeaderBoard();
		}

		// The button checks account.facebook_id at click time: with no id it starts the login,
		// otherwise it reloads the leaderboard.
		tryAgaingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (account.facebook_id == null
						|| account.facebook_id.isEmpty()) {
					FlurryAgent.logEvent("LOGINED_FB_FROM_LEADERBOARD_TAPPED");
					loginFaceBook();
				} else {
					startLoadLeaderBoard();
				}

			}
		});

		// The left tab shows the cards and the dot footer and hides the leaderboard;
		// initializeLayout starts with this tab selected and the leaderboard hidden.
		leftTabButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftTabButton.setSelected(true);
				rightTabButton.setSelected(false);
				if (mPager != null) {
					mPager.setVisibility(View.VISIBLE);
				}
				if (rlFooter != null) {
					rlFooter.setVisibility(View.VISIBLE);
				}

				if (leaderBoardLayout != null) {
					leaderBoardLayout.setVisibility(View.GONE);
				}

			}
		});

		// The right tab does the reverse, and logs the tap only when the leaderboard layout
		// exists.
		rightTabButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				leftTabButton.setSelected(false);
				rightTabButton.setSelected(true);

				if (leaderBoardLayout != null) {
					leaderBoardLayout.setVisibility(View.VISIBLE);
					FlurryAgent.logEvent("LEADERBOARD_TAPPED");
				}

				if (mPager != null) {
					mPager.setVisibility(View.GONE);
				}
				if (rlFooter != null) {
					rlFooter.setVisibility(View.GONE);
				}

			}
		});

		butBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("BACK_BUTTON_PROGRESS_SCREEN_TAPPED");
				finish();

			}
		});
	}

	/**
	 * Shows the full-screen loader, then reuses or replaces the active session. The shown code
	 * hides rlLoader only in RegisterNewUser when registration gives no response; other paths end
	 * by recreating the activity.
	 */
	public void loginFaceBook() {
		rlLoader.setVisibility(View.VISIBLE);
		Session session = Session.getActiveSession();
		if (session == null || session.isClosed()) {
			session = new Session(this);
			Session.setActiveSession(session);
		}
		// A session that is neither open nor closed is opened for reading first, and its callback
		// then asks for the email permission. An already open session goes straight to the
		// permission request. A missing or closed session is replaced by a new one first.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(firstLoginCallBack));
		} else if (session.isOpened()) {
			// Reopens the already open session with the email permission and the login UI allowed;
			// loadUserCallBack then calls getUserDate.
			List<String> permissions = new ArrayList<String>();
			permissions.add("email");
			Session.openActiveSession(this, true, permissions,
					loadUserCallBack);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.endTimedEvent("PROGRESS_SCREEN");
		FlurryAgent.onEndSession(this);
		// Cancels a running leaderboard load, so AsyncTask delivers onCancelled instead of
		// onPostExecute and the controller is not updated after the screen stops.
		if (leaderboardLoader != null) {
			if (!leaderboardLoader.isCancelled()) {
				leaderboardLoader.cancel(true);
			}
		}
	}

	/**
	 * The first switch makes dot1 through dotN visible for N = NUM_PAGES from 1 to 8; any other
	 * count leaves visibility as the layout set it, and no dot is hidden here. The second switch
	 * marks only the dot at position as active, e.g. position 2 makes dot3 active and the other
	 * seven inactive; positions above 7 change no image.
	 */
	public void showCorrectDot(int position) {
		switch (NUM_PAGES) {
		case 1:
			dot1.setVisibility(View.VISIBLE);
			break;
		case 2:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			break;
		case 3:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			break;
		case 4:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			break;
		case 5:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			break;
		case 6:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.VISIBLE);
			break;
		case 7:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.VISIBLE);
			dot7.setVisibility(View.VISIBLE);
			break;
		case 8:
			dot1.setVisibility(View.VISIBLE);
			dot2.setVisibility(View.VISIBLE);
			dot3.setVisibility(View.VISIBLE);
			dot4.setVisibility(View.VISIBLE);
			dot5.setVisibility(View.VISIBLE);
			dot6.setVisibility(View.VISIBLE);
			dot7.setVisibility(View.VISIBLE);
			dot8.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		switch (position) {
		case 0:
			dot1.setImageResource(R.drawable.dot_active);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 1:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_active);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 2:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_active);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 3:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_active);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 4:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_active);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 5:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_active);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 6:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_active);
			dot8.setImageResource(R.drawable.dot_unactive);
			break;
		case 7:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);
			dot5.setImageResource(R.drawable.dot_unactive);
			dot6.setImageResource(R.drawable.dot_unactive);
			dot7.setImageResource(R.drawable.dot_unactive);
			dot8.setImageResource(R.drawable.dot_active);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds every card fragment up front, one per program in list order, instead of creating them
	 * lazily in getItem.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
			for (int i = 0; i < programs.size(); i++) {
				fragments.add(ProgressCardFragment.newInstance(programs.get(i)));
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for the page, or null when position is past the list.
			return fragments.size() > position ? fragments.get(position)
					: null;
		}

		@Override
		public int getCount() {
			// Matches fragments.size() because onCreate sets NUM_PAGES to programs.size() just
			// before this adapter is constructed.
			return NUM_PAGES;
		}
	}

	/**
	 * Finds all views, selects the left tab, hides the leaderboard, applies the asset fonts and
	 * sizes the bars and dots from the screen height. It needs setContentView and getScreenSize to
	 * have run, as onCreate does.
	 */
	public void initializeLayout() {
		leftTabButton = (Button) findViewById(R.id.leftTab);
		leftTabButton.setSelected(true);
		rightTabButton = (Button) findViewById(R.id.rightTab);
		switcherLayout = (LinearLayout) findViewById(R.id.switcherLayout);
		rlLoader = (RelativeLayout) findViewById(R.id.rlSALoading);
		leaderBoardLayout = (FrameLayout) findViewById(R.id.leaderBoardLayout);

		leaderBoardLV = (ListView) findViewById(R.id.leaderBoardLV);
		tryToUpdateLeaderboardLayout = (RelativeLayout) findViewById(R.id.tryToUpdateLeaderboardLayout);
		leaderboardInProgress = (ProgressBar) findViewById(R.id.leaderboardInProgress);

		leaderBoardLayout.setVisibility(View.GONE);

		tryAgaingButton = (Button) findViewById(R.id.tryAgaingButton);
		leaderBoardErrorMessage = (TextView) findViewById(R.id.leaderBoardErrorMessage);

		dot1 = (ImageView) findViewById(R.id.ivSDotOne);
		dot2 = (ImageView) findViewById(R.id.ivSDotTwo);
		dot3 = (ImageView) findViewById(R.id.ivSDotThree);
		dot4 = (ImageView) findViewById(R.id.ivSDotFour);
		dot5 = (ImageView) findViewById(R.id.ivSDotFive);
		dot6 = (ImageView) findViewById(R.id.ivSDotSix);
		dot7 = (ImageView) findViewById(R.id.ivSDotSeven);
		dot8 = (ImageView) findViewById(R.id.ivSDotEight);
		rlHead = (RelativeLayout) findViewById(R.id.rlStatsHead);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
		rlFooter = (RelativeLayout) findViewById(R.id.rlStatsFooter);
		butBack = (Button) findViewById(R.id.buttonStatsBack);
		dot1 = (ImageView) findViewById(R.id.ivSDotOne);
		dot2 = (ImageView) findViewById(R.id.ivSDotTwo);
		dot3 = (ImageView) findViewById(R.id.ivSDotThree);
		dot4 = (ImageView) findViewById(R.id.ivSDotFour);
		dot5 = (ImageView) findViewById(R.id.ivSDotFive);
		dot6 = (ImageView) findViewById(R.id.ivSDotSix);
		dot7 = (ImageView) findViewById(R.id.ivSDotSeven);
		dot8 = (ImageView) findViewById(R.id.ivSDotEight);

		TextView tvTitle = (TextView) findViewById(R.id.tvStatsTitle);
		// The fonts are read from the app's assets by file name; a missing file makes
		// createFromAsset fail.
		Typeface fontBlack = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueBold.ttf");
		Typeface fontLight = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLight.ttf");
		tvTitle.setTypeface(fontBlack);
		leaderBoardErrorMessage.setTypeface(fontLight);
		leftTabButton.setTypeface(fontLight);
		rightTabButton.setTypeface(fontLight);

		// Sizes scale with the screen height using integer arithmetic, multiplying first so the
		// percentage is not lost, e.g. height 1920 gives head_height 1920*734/10000 = 140 and
		// dot_size 1920*183/10000 = 35.
		int head_height = height * 734 / 10000;
		int dot_size = height * 183 / 10000;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlHead.getLayoutParams();
		rlHead.setLayoutParams(params);

		// Each cast assumes the view's parent is a RelativeLayout; otherwise a ClassCastException
		// is thrown.
		params = (RelativeLayout.LayoutParams) switcherLayout.getLayoutParams();
		params.height = head_height;
		switcherLayout.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
		params.height = head_height;
		rlTitle.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) rlFooter.getLayoutParams();
		params.height = head_height;
		rlFooter.setLayoutParams(params);

		// The back button is made square, head_height on each side, to fit the header bar.
		params = (RelativeLayout.LayoutParams) butBack.getLayoutParams();
		params.width = head_height;
		params.height = head_height;
		butBack.setLayoutParams(params);

		// All eight dots get the same square size whether or not they will be shown.
		params = (RelativeLayout.LayoutParams) dot1.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot1.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot2.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot2.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot3.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot3.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot4.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot4.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot5.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot5.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot6.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot6.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot7.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot7.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams) dot8.getLayoutParams();
		params.width = dot_size;
		params.height = dot_size;
		dot8.setLayoutParams(params);
	}

	/**
	 * From API 17 getRealSize includes the system decoration areas such as the navigation bar;
	 * older devices use getSize, which leaves them out. If NoSuchMethodError is caught, width and
	 * height stay 0 and every size computed from them is 0.
	 */
	@SuppressLint("NewApi")
	private void getScreenSize() {
		Point size = new Point();
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				getWindowManager().getDefaultDisplay().getRealSize(size);
			} else {
				getWindowManager().getDefaultDisplay().getSize(size);
			}
			this.width = size.x;
			this.height = size.y;
		} catch (NoSuchMethodError e) {

		}
	}

	/**
	 * Registers the Facebook email and device id with the app's server on a background thread and
	 * saves the returned token. onPostExecute then picks the next task from the response code.
	 */
	class RegisterNewUser extends AsyncTask<Void, String, Void> {
		String token = null;
		StringResponce responce = null;
		String email, device_id = null;

		public RegisterNewUser(String email, String device_id) {
			this.email = email;
			this.device_id = device_id;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				responce = new API(ProgressActivity.this).registerNewUser(
						email, device_id);
				// The body string is taken as the token and stored only when non-null.
				token = responce.getString();
				if (token != null) {
					account.token = token;
					account.saveUserInfo(ProgressActivity.this);
				}
			} catch (Exception e) {
				// If registerNewUser throws, responce stays null and onPostExecute hides the
				// loader.
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Register outcomes: 200 means a new account, so the profile data is pushed. 409 means
			// the account already exists, so the user is fetched instead. Any other code stops the
			// chain here; an exception (no response) also hides the loader.
			if (responce != null) {
				int code = responce.getInt();
				if (code == 200) {
					new UpdateUserData().execute();
				} else if (code == 409) {

					new GetUser().execute();

				}
			} else {
				rlLoader.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the stored name, photo URL and Facebook id to the server with the saved token. Errors
	 * are only logged, so onPostExecute still stamps the sync date and continues.
	 */
	class UpdateUserData extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// Re-reads stored values into the shared account so the token saved by
				// RegisterNewUser is the one sent.
				account.getAll(ProgressActivity.this);
				new API(ProgressActivity.this).setUserData(account.token,
						account.full_name, account.user_photo,
						account.facebook_id);
			} catch (Exception e) {
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The sync date is stored in seconds, like the WorkoutDate and lastActivity values
			// compared with it.
			account.sync_date = System.currentTimeMillis() / 1000;
			account.saveUserInfo(ProgressActivity.this);
			// With local programs it uploads exercises. Either way it recreates the activity to
			// reload from storage.
			if (programs.size() > 0) {
				new PostExercises(ProgressActivity.this).execute();
			}
			recreate();
		}
	}

	/**
	 * Asks the server about the saved token and keeps the status code, which stays 0 if the call
	 * throws. Codes 401 and 422 start AUTH for a new token; the exercise sync starts in every
	 * case.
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
				account.getAll(ProgressActivity.this);

				code = new API(ProgressActivity.this).getUser(account.token);
			} catch (Exception e) {
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (code == 401 || code == 422) {
				new AUTH(account.email).execute();
			}
			new UpdateTokenAndUpdateExercises(account.email).execute();
		}
	}

	/**
	 * Runs on a background thread and collects workouts newer than account.sync_date for upload.
	 * It then starts PostExercise when there is anything to send, or GetExercises directly from
	 * the same sync date.
	 */
	class UpdateTokenAndUpdateExercises extends AsyncTask<Void, Void, String> {
		private String email;

		public UpdateTokenAndUpdateExercises(String email) {
			this.email = email;
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String token = account.token;
			long sync_date = account.sync_date;
			ArrayList<ServExercise> exercises = new ArrayList<ServExercise>();
			for (int i = 0; i < programs.size(); i++) {
				Program prog = programs.get(i);
				// Each program's JSON is built only for the OLD_PROGRAMS debug log; a
				// JSONException is printed and the loop goes on.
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
				// Only programs active after the last sync are scanned, and within them only stats
				// dated after it are sent, e.g. with sync_date 1000 and lastActivity 1200, stats
				// at 900 and 1100 yield one exercise, the one at 1100.
				if (prog.getLastActivity() > sync_date) {
					int prog_id = prog.getID();
					ArrayList<WorkoutDate> stats = MyCoachApp.statsDB
							.getStatsByTag(prog_id);
					for (int j = 0; j < stats.size(); j++) {
						WorkoutDate wd = stats.get(j);
						JSONObject jEx1 = new JSONObject();
						try {
							jEx1.put("date", wd.getDate());
							jEx.put("tag", wd.getTag());
							jEx.put("value", wd.getValue());
							Log.d("OLD_PROGRAMS", jEx1.toString(1));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (wd.getDate() > sync_date) {
							// The sent level is one below the program's level, floored at 0, e.g.
							// 3 becomes 2 and 0 stays 0.
							int prog_level = prog.getLevel();
							if (prog_level > 0) {
								prog_level--;
							}
							// Built from the program id, the adjusted level and the stat's value
							// and date, with 30 and 1 passed as fixed values.
							ServExercise se = new ServExercise(prog_id,
									prog_level, wd.getValue(), wd.getDate(), 30,
									1);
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
				new ProgressActivity.GetExercises(sync_date).execute();
			}
			return token;
		}
	}

	/**
	 * Logs in again by email to get a fresh token and saves it when one comes back. Either way it
	 * shows a welcome or login-problem toast and recreates the activity.
	 */
	class AUTH extends AsyncTask<Void, String, Void> {
		String token = null;
		String email = null;

		public AUTH(String email) {
			this.email = email;
		}

		@Override
		protected void onPreExecute() {
			// Shows the full-screen loader on the UI thread before the request starts.
			rlLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				token = new API(ProgressActivity.this).AUTH(email);
				if (token != null) {
					account.token = token;
					account.saveUserInfo(ProgressActivity.this);
				}
			} catch (Exception e) {
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (token != null) {
				Toast.makeText(
						ProgressActivity.this,
						ProgressActivity.this
								.getResources().getString(R.string.welcome), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(ProgressActivity.this, ProgressActivity.this
						.getResources().getString(R.string.login_problem), Toast.LENGTH_SHORT).show();
			}
			ProgressActivity.this.recreate();
		}
	}

	/**
	 * Uploads the collected exercises with the token from a freshly loaded Account and keeps the
	 * sync date the server returns. sync_date is not set by the constructor, so it stays 0 if the
	 * upload throws.
	 */
	class PostExercise extends AsyncTask<Void, String, Void> {
		ArrayList<ServExercise> exercises;
		long sync_date;

		public PostExercise(ArrayList<ServExercise> exercises) {
			this.exercises = exercises;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				Log.d("OLD_PROGRAMS", "POST");
				API api = new API(ProgressActivity.this);
				Account acc = new Account();
				acc.getAll(ProgressActivity.this);
				sync_date = api.postExercises(acc.token, exercises);
			} catch (Exception e) {
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A returned date of 0 leaves the stored sync date unchanged; either way GetExercises
			// then fetches from account.sync_date.
			if (sync_date != 0) {
				account.getAll(ProgressActivity.this);
				account.sync_date = sync_date;
				account.saveUserInfo(ProgressActivity.this);
			}
			new ProgressActivity.GetExercises(account.sync_date).execute();
		}
	}

	/**
	 * Downloads the server's exercises since sync_date and writes any new ones into the local
	 * stats database, then recreates the activity so the cards show them.
	 */
	class GetExercises extends AsyncTask<Void, String, Void> {
		ArrayList<ServExercise> exercises = new ArrayList<ServExercise>();
		long sync_date;

		public GetExercises(long sync_date) {
			this.sync_date = sync_date;
		}

		@Override
		protected void onPreExecute() {
			ProgressActivity.this.runOnUiThread(new Runnable() {
				public void run() {
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				Log.d("OLD_PROGRAMS", "GET");
				// Reloads the account so the token saved by AUTH or RegisterNewUser is used; if
				// the request throws, exercises stays the empty list created with the task.
				account.getAll(ProgressActivity.this);
				exercises = new API(ProgressActivity.this).getExercises(
						account.token, sync_date);
			} catch (Exception e) {
				Log.d("FeedFragment", "while loadFeed()", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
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
						int curDate = map.get(ex_id);
						if (curLevel < ex_level) {
							map.put(ex_id, ex_level);
						}
						if (curDate < ex_date) {
							mapDate.put(ex_id, ex_date);
						}
					}

					// A stat is inserted only when statsDB has no entry for that program id with
					// the same date string, so repeated syncs do not add duplicates.
					if (!MyCoachApp.statsDB.haveDate(ex_id,
							String.valueOf(se.getDate()))) {
						// The stored WorkoutDate keeps the raw date, a label from getDate and the
						// exercise amount under the program id.
						MyCoachApp.statsDB.insertOR(new WorkoutDate(ex_id, se
								.getDate(), getDate(se.getDate()), se
								.getAmount()));
					}
				}

				ProgressActivity.this.recreate();
			}
			ProgressActivity.this.recreate();
		}
	}

	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
		}
	}

	/**
	 * Calls getUserDate only when the session reports open; other states and any error passed in
	 * are ignored.
	 */
	private class LoadUserSessionStatusCallback implements
			Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			if (session.isOpened()) {
				getUserDate();
			}
		}
	}

	/**
	 * After the read session opens, reopens it asking for the email permission, which leads to
	 * getUserDate through loadUserCallBack.
	 */
	private class FirstLoginStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			List<String> permissions = new ArrayList<String>();
			permissions.add("email");
			if (session.isOpened()) {
				Session.openActiveSession(ProgressActivity.this, true,
						permissions, loadUserCallBack);
			}
		}
	}

	/**
	 * Renders each leaderboard row with the rank, name and score, and highlights the current
	 * user's row. The two typefaces are loaded once per adapter rather than per row.
	 */
	public static class LeaderBoaradListViewAdapter extends
			ArrayAdapter<LeaderboardItem> {

		private final Context context;
		private final LeaderboardItem[] values;
		private Typeface fontBold;
		private Typeface fontLight;

		private LeaderBoardController controller;

		/**
		 * Caches a row's child views on the row's tag so recycled rows skip findViewById.
		 */
		static class ViewHolder {
			public TextView text;
			public TextView userName, userLocation, userHP, userPlace;
			public ImageView avatar;
		}

		public LeaderBoaradListViewAdapter(Context context,
				LeaderboardItem[] values, LeaderBoardController controller) {
			super(context, R.layout.leaderboard_item_layout, values);
			this.context = context;
			this.values = values;
			this.controller = controller;
			fontBold = Typeface.createFromAsset(getContext().getAssets(),
					"HelveticaNeueBold.ttf");
			fontLight = Typeface.createFromAsset(getContext().getAssets(),
					"HelveticaNeueLight.ttf");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// reuse views
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.leaderboard_item_layout,
						parent, false);
				// configure view holder
				TextView userName = (TextView) rowView
						.findViewById(R.id.userName);
				TextView userLocation = (TextView) rowView
						.findViewById(R.id.userLocation);
				TextView userHP = (TextView) rowView.findViewById(R.id.userHP);
				TextView userPlace = (TextView) rowView
						.findViewById(R.id.userPlace);
				ImageView avatar = (ImageView) rowView
						.findViewById(R.id.avatar);
				userName.setTypeface(fontLight);
				userHP.setTypeface(fontBold);
				userPlace.setTypeface(fontBold);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.userName = userName;
				viewHolder.userLocation = userLocation;
				viewHolder.userHP = userHP;
				viewHolder.avatar = avatar;
				viewHolder.userPlace = userPlace;
				rowView.setTag(viewHolder);
			}

			// fill data
			ViewHolder holder = (ViewHolder) rowView.getTag();
			LeaderboardItem item = values[position];
			if (item.fullname != null) {
				holder.userName.setText(item.fullname);
			}
			holder.userHP.setText(String.valueOf(item.hp));
			// Places are 1-based, so the row at index 0 shows "1".
			holder.userPlace.setText(String.valueOf(position + 1));

			Log.d("SELECTED", "Pos:" + String.valueOf(position));

			try {
				// currentPosition is the user's 1-based place, so place 5 highlights index 4. Both
				// branches set a background because recycled rows may carry the highlight from an
				// earlier position.
				if ((controller.serverData.currentPosition - 1) == position) {
					Log.d("SELECTED", String.valueOf(position));
					rowView.setBackgroundColor(context.getResources().getColor(
							R.color.selectedLeaderboardRowBgColor));
				} else {
					rowView.setBackgroundColor(context.getResources().getColor(
							android.R.color.transparent));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return rowView;
		}
	}

	/**
	 * Switches the leaderboard between its list and its retry panel and remembers the last server
	 * data, which the adapter reads for the user's place. Null items mean a failed load: the list
	 * is hidden and the retry panel shown.
	 */
	public static class LeaderBoardController {

		private View leaderBoardInProgress;
		private ViewGroup tryToLoadLeaderboardLayout;

		public ListView leaderBoardListView;
		private LeaderboardItem[] items;
		private boolean isLoading;
		private API.LiderboardServerData serverData;
		private Context context;

		public LeaderBoardController(Context context, ListView listView,
				View leaderBoardInProgress,
				ViewGroup tryToLoadLeaderboardLayout) {
			leaderBoardListView = listView;
			this.leaderBoardInProgress = leaderBoardInProgress;
			this.tryToLoadLeaderboardLayout = tryToLoadLeaderboardLayout;
			this.context = context;
		}

		/**
		 * Drives the progress bar; a null progress view only records the flag.
		 */
		public void setIsLoading(boolean isLoading) {
			this.isLoading = isLoading;
			if (leaderBoardInProgress != null) {
				if (!isLoading) {
					leaderBoardInProgress.setVisibility(View.GONE);
				} else {
					leaderBoardInProgress.setVisibility(View.VISIBLE);
				}
			}
		}

		public boolean isLoading() {
			return isLoading;
		}

		/**
		 * Non-null items read serverData to scroll, so they must arrive through setLoadedData,
		 * which stores serverData first; only null is passed here directly.
		 */
		public void setLoadedItems(LeaderboardItem[] items) {
			this.items = items;
			if (items != null) {
				if (leaderBoardListView != null) {
					leaderBoardListView.setVisibility(View.VISIBLE);
					leaderBoardListView
							.setAdapter(new LeaderBoaradListViewAdapter(context,
									items, this));
					// Scrolls so the user's row appears fourth from the top, e.g. place 10 selects
					// index 6 (place 7), leaving the user at index 9 three rows below; places up
					// to 4 leave the list at the top.
					if ((serverData.currentPosition - 4) > 0) {
						leaderBoardListView
								.setSelection(serverData.currentPosition - 4);
					}
				}
				if (tryToLoadLeaderboardLayout != null) {
					tryToLoadLeaderboardLayout.setVisibility(View.GONE);
				}

			} else {
				if (leaderBoardListView != null) {
					leaderBoardListView.setVisibility(View.GONE);
				}
				if (tryToLoadLeaderboardLayout != null) {
					tryToLoadLeaderboardLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Also true before any load, since items starts null.
		 */
		public boolean isLoadedWithError() {
			return items == null;
		}

		/**
		 * Copies the server list into the array the adapter needs; serverData.list must be
		 * non-null, which LiderBoardLoader checks before calling. A null argument is treated as a
		 * failed load.
		 */
		public void setLoadedData(API.LiderboardServerData serverData) {
			if (serverData != null) {
				this.serverData = serverData;
				ArrayList<LeaderboardItem> liderboardList = serverData.list;
				LeaderboardItem[] array = new LeaderboardItem[liderboardList
						.size()];
				liderboardList.toArray(array);
				setLoadedItems(array);
			} else {
				setLoadedItems(null);
			}
		}
	}

	/**
	 * Loads one page of the leaderboard with the stored token on a background thread and reports
	 * it to the controller. The constructor runs on the calling thread and turns the controller's
	 * progress bar on.
	 */
	public static class LiderBoardLoader extends
			AsyncTask<Void, Void, Boolean> {

		private Context context;
		private LeaderBoardController controller;
		private List<LeaderboardItem> liderboardList;
		private API.LiderboardServerData serverData;
		private int limit;
		private int skip;

		public LiderBoardLoader(Context context,
				LeaderBoardController controller, int limit, int skip) {
			this.context = context;
			this.controller = controller;
			this.limit = limit;
			this.skip = skip;
			if (controller != null) {
				controller.setIsLoading(true);
			} else {
				Crashlytics.log("controller is null");
			}

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Account account = new Account();
			account.getAll(context);
			serverData = new API(context).loadLiderboard(account.token, limit,
					skip);

			if (serverData != null && serverData.list != null) {

				// the user's own position is beyond the first page: reload enough rows to include it
				if (serverData.currentPosition - 1 >= serverData.list.size()) {
					// E.g. with limit 1000 and currentPosition 1500, 1499 >= 1000, so the list is
					// requested again with limit 1500 and then holds the user's row at index 1499.
					serverData = new API(context).loadLiderboard(account.token,
							serverData.currentPosition, skip);
					if (serverData == null || serverData.list == null) {
						return false;
					}
				}
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The spinner is hidden first; onPostExecute then checks serverData itself rather than
			// the Boolean result, and any failure shows the retry panel.
			controller.setIsLoading(false);
			if (serverData != null && serverData.list != null) {
				controller.setLoadedData(serverData);
			} else {
				controller.setLoadedItems(null);
			}
		}
	}

}
