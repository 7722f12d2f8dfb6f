/*
 * Shows one page of a four-page introduction, picked by an index passed in the fragment arguments,
 * and sets that page's title, message, background, progress dots and one or two bottom buttons.
 * onCreateView measures the screen first, then builds the views and sizes the buttons from the
 * screen height, then fills in the text. Each button tap is logged as a Flurry event. Depending on
 * the page, a tap then calls static HelloActivity methods, opens a time picker that saves into
 * Account, opens a share chooser, or shows a dialog. Every step switches on keyId, which onCreate
 * reads.
 */
package com.lanberix.workouter.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.flurry.android.FlurryAgent;
import com.lanberix.coach.HelloActivity;
import com.lanberix.my_coach.lib.R;
import com.lanberix.workouter.saves.Account;

public class HelloFragment extends Fragment {


	/**
	 * Bundle key under which newInstance stores the page index and onCreate reads it back.
	 */
	private static final String KEY_ID = "key_id";
	TextView tvTitle, tvMessage, tvPrivacyPolicy;
	Button butRight;
	Button butLeft;
	  /**
	   * Page index from 0 to 3. It stays 0 when the fragment has no arguments, so such a fragment
	   * shows the first page.
	   */
	  int keyId;
	/**
	 * Screen size in pixels, filled by getScreenSize. initializeLayout uses it for button width
	 * and height, so it must be set before that call.
	 */
	int width, height;
	RelativeLayout rl;
	private ImageView dot1, dot2, dot3, dot4;
	private TimePicker timePicker;
	
	/**
	 * Runs when the time picker is confirmed. It loads the stored Account, overwrites only the
	 * notification hour and minute, saves it, then calls HelloActivity with 1, the same value the
	 * page-1 right button would pass.
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
        	// store the chosen notification time
        	Account acc=new Account();
        	acc.getAll(getActivity());
        	acc.noti_hours=selectedHour;
        	acc.noti_minutes=selectedMinute;
        	acc.saveUserInfo(getActivity());	
        	HelloActivity.rightButtonPushed(1);
        }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
			keyId = getArguments().getInt(KEY_ID);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: screen size is needed by the layout math, and setInformation writes
		// into text views that initializeLayout looks up.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.hello_fragment, container, false);
		getScreenSize();
		initializeLayout(rootView);
		setInformation();
		return rootView;
	}

	/**
	 * Picks the title and message string resources for the current page. Each case from 0 to 3 has
	 * its own pair.
	 */
	public void setInformation() {
		int title_id = 0, message_id = 0;
		switch (keyId) {
		case 0:
			title_id = R.string.hello_title1;
			message_id = R.string.hello_message1;
			break;
		case 1:
			title_id = R.string.hello_title2;
			message_id = R.string.hello_message2;
			break;
		case 2:
			title_id = R.string.hello_title3;
			message_id = R.string.hello_message3;
			break;
		case 3:
			title_id = R.string.hello_title4;
			message_id = R.string.hello_message4;
			break;
		}
		tvTitle.setText(getResources().getString(title_id));
		tvMessage.setText(getResources().getString(message_id));

	}

	/**
	 * Attaches one shared listener to the given button. Because the listener checks the clicked
	 * view's id, the same code handles both buttons.
	 */
	public  void  clickMe(Button but) {
		but.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
			
				// Right button: the action depends on the page. Pages 0 and 3 only log the tap and
				// call HelloActivity. Page 1 waits for the time picker, which calls HelloActivity
				// itself. Page 2 shares text first.
				if (v.getId() == R.id.buttonHFRight) {
					switch (keyId) {
					case 0:
						FlurryAgent.logEvent("READY_BUTTON_HELLO_SCREEN_TAPPED");
						HelloActivity.rightButtonPushed(keyId);

						break;
					case 1:
						FlurryAgent.logEvent("SET_TIME_BUTTON_HELLO_SCREEN_TAPPED");
						callTimePickerAler(getActivity());
						break;
					case 2:
						FlurryAgent.logEvent("INVITE_FRIEND_BUTTON_HELLO_SCREEN_TAPPED");
						 // Sends a plain-text share through the system chooser. HelloActivity is
						 // called right after startActivity returns, without waiting for the share
						 // to finish.
						 Intent intent = new Intent(Intent.ACTION_SEND);
					     intent.setType("text/plain");
					     intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invte_friends_message));
					    startActivity(Intent.createChooser(intent, getString(R.string.share_in)));
                        HelloActivity.rightButtonPushed(keyId);
						break;
					case 3:
						FlurryAgent.logEvent("LOGIN_FB_BUTTON_HELLO_SCREEN_TAPPED");
						HelloActivity.rightButtonPushed(3);
						break;

					}

				}
				// Left button: on the last page it closes through HelloActivity without a Facebook
				// login. On every other page it shows the not-ready dialog instead.
				if (v.getId() == R.id.buttonHFLeft) {
					if (keyId != 3) {
						callNotReadyAler(getActivity());
						FlurryAgent.logEvent("NOT_READY_BUTTON_HELLO_SCREEN_TAPPED");
					} else {
						FlurryAgent.logEvent("NO_FB_LOGIN_BUTTON_HELLO_SCREEN_TAPPED");
						HelloActivity.closeActivityWithoutLoginFB();
					}
				}

			}
		});
	}
	
	
	/**
	 * Opens a 24-hour time picker preset to 19:00. Its untitled, see-through window dims what lies
	 * behind it to 0.9.
	 */
	public void callTimePickerAler(Context context){
		TimePickerDialog dialog =new TimePickerDialog(context,timePickerListener, 19, 0, true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
		
	}
	/**
	 * Builds a dialog from the custom_alert layout, filled with the not-ready title and message in
	 * the light typeface. Its close button only dismisses it.
	 */
	public void callNotReadyAler(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.dimAmount = 0.9f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvCATitle);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvCAMessage);
		Button butClose = (Button) dialog.findViewById(R.id.buttonCAClose);
		tvTitle.setText(getResources().getString(R.string.not_ready_title));
		tvMessage.setText(getResources().getString(R.string.not_ready_message));
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"HelveticaNeueLight.ttf");
		tvTitle.setTypeface(font);
		tvMessage.setTypeface(font);
		butClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});
		dialog.show();

	}

	@Override
	public void onStop() {
	
		
		super.onStop();
	}

	@Override
	public void onPause() {
	
		super.onPause();
	}

	@Override
	public void onResume() {
		
		super.onResume();
	}

	/**
	 * Looks up the views, sets typefaces, wires the privacy link and both buttons, then places the
	 * buttons by page using sizes derived from height.
	 */
	public void initializeLayout(ViewGroup rootView) {
		dot1 = (ImageView) rootView.findViewById(R.id.ivDotOne);
		dot2 = (ImageView) rootView.findViewById(R.id.ivDotTwo);
		dot3 = (ImageView) rootView.findViewById(R.id.ivDotThree);
		dot4 = (ImageView) rootView.findViewById(R.id.ivDotFour);
		

		tvTitle = (TextView) rootView.findViewById(R.id.tvHFTitle);
		tvMessage = (TextView) rootView.findViewById(R.id.tvHFMessage);
		tvPrivacyPolicy = (TextView) rootView.findViewById(R.id.privacyPolicy);
		// Opens the privacy policy page through an ACTION_VIEW intent.
		tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = "http://app.example/privacy_policy";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"HelveticaNeueLight.ttf");
		Typeface fontBlack = Typeface.createFromAsset(getActivity().getAssets(),
				"HelveticaNeueBold.ttf");
		tvTitle.setTypeface(fontBlack);
		tvMessage.setTypeface(font);

		butLeft = (Button) rootView.findViewById(R.id.buttonHFLeft);
		butRight = (Button) rootView.findViewById(R.id.buttonHFRight);
		rl = (RelativeLayout) rootView.findViewById(R.id.rlHFMain);
		butLeft.setTypeface(font);
		butRight.setTypeface(font);
		clickMe(butLeft);
		clickMe(butRight);
		// Example with height 1920: margin is 96 and buttonHeight is 192.
		int margin = (int) (height / 20);
		int buttonHeight = (int) (height / 10);
		RelativeLayout.LayoutParams paramsL = new RelativeLayout.LayoutParams(
				width, buttonHeight);
		paramsL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsL.bottomMargin = margin;
		paramsL.leftMargin = margin;
		paramsL.rightMargin = margin;

		RelativeLayout.LayoutParams paramsR = new RelativeLayout.LayoutParams(
				width, buttonHeight);
		paramsR.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsR.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Puts the right button above the left one. With height 1920 its bottom margin is 120 +
		// 192 = 312, while the left button's top sits at 96 + 192 = 288, leaving a 24-pixel gap.
		paramsR.bottomMargin = (int) (margin * 1.25f) + buttonHeight;
		paramsR.rightMargin = margin;
		paramsR.leftMargin = margin;

		// Layout for a single button: the same spot as the left button, at the bottom with one
		// margin.
		RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams(
				width, buttonHeight);
		paramsC.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsC.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsC.bottomMargin = margin;
		paramsC.leftMargin = margin;
		paramsC.rightMargin = margin;
		int back_id = 0;
		// Pages 0 and 3 show both buttons stacked. Pages 1 and 2 place only the right button, in
		// the single-button spot.
		switch (keyId) {
		case 0:
			butLeft.setVisibility(View.VISIBLE);
			butLeft.setLayoutParams(paramsL);
			butRight.setLayoutParams(paramsR);
			butRight.setText(getResources().getString(R.string.hello_but_ready));
			butLeft.setText(getResources().getString(
					R.string.hello_but_not_ready));
			back_id = R.drawable.hello_one;
			activateDot(1);
			break;

		case 1:
			butRight.setLayoutParams(paramsC);
			butRight.setText(getResources().getString(
					R.string.hello_but_select_time));
			back_id = R.drawable.hello_two;
			activateDot(2);
			break;
		case 2:
			butRight.setLayoutParams(paramsC);
			butRight.setText(getResources().getString(
					R.string.hello_but_call_friend));
			back_id = R.drawable.hello_three;
			activateDot(3);
			break;
		case 3:
			butLeft.setVisibility(View.VISIBLE);
			butLeft.setLayoutParams(paramsL);
			butRight.setLayoutParams(paramsR);
			butRight.setText(getResources().getString(R.string.login_fb));
			butLeft.setText(getResources().getString(R.string.cancel));
			back_id = R.drawable.hello_four;
			activateDot(4);
			break;

		}
		// The background is changed only when a page case chose a drawable.
		if (back_id != 0)
			rl.setBackgroundResource(back_id);

	}

	/**
	 * Sets all four dots to dot_active, then switches dots 1 through activeDotNum to dot_unactive.
	 * For example, 2 gives the first two dot_unactive and the last two dot_active.
	 */
	private void activateDot(int activeDotNum) {
		dot1.setImageResource(R.drawable.dot_active);
		dot2.setImageResource(R.drawable.dot_active);
		dot3.setImageResource(R.drawable.dot_active);
		dot4.setImageResource(R.drawable.dot_active);
		switch (activeDotNum) {
		case 1:
			dot1.setImageResource(R.drawable.dot_unactive);
			break;
		case 2:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			break;
		case 3:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			break;
		case 4:
			dot1.setImageResource(R.drawable.dot_unactive);
			dot2.setImageResource(R.drawable.dot_unactive);
			dot3.setImageResource(R.drawable.dot_unactive);
			dot4.setImageResource(R.drawable.dot_unactive);

			break;
		}
	}

	/**
	 * Uses the full display size including system bars on API 17 and above, and the usable size
	 * below that. If NoSuchMethodError is thrown, width and height keep their previous values,
	 * which are 0 on first use.
	 */
	@SuppressLint("NewApi")
	private void getScreenSize() {
		Point size = new Point();
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				getActivity().getWindowManager().getDefaultDisplay()
						.getRealSize(size);
			} else {
				getActivity().getWindowManager().getDefaultDisplay()
						.getSize(size);
			}
			width = size.x;
			height = size.y;

		}

		catch (NoSuchMethodError e) {

		}
	}

	/**
	 * Creates a fragment for one page, passing the index through arguments so onCreate can read it
	 * after the fragment is recreated.
	 */
	public static Fragment newInstance(int position) {
		HelloFragment helloFragment = new HelloFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_ID, position);
		helloFragment.setArguments(args);
		return helloFragment;
	}
}
