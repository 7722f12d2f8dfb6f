/*
 * Shows one workout program as a full-screen card that is sized from the display, labelled and
 * tinted by the time since the program's last activity, and opens the timer workout screen when
 * tapped. newInstance puts the Program into the fragment arguments, onCreate reads it back and
 * keeps its ID, and onCreateView measures the screen before initializeLayout scales the views from
 * those numbers. onResume refreshes the label and tap handler through updateCurrentState. While
 * the wait period is still running and the program has no done times, it also shows a countdown
 * that ticks once a second and that onPause cancels. The delete button opens a confirm dialog that
 * removes the program through StartActivity.
 */
package com.lanberix.workouter.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.lanberix.coach.StartActivity;
import com.lanberix.coach.TimerWorkoutActivity;
import com.lanberix.coach.api.Constants;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.ABTesting;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.saves.Account;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CardFragment extends Fragment {

    private static final String KEY_ARG_PROGRAMM = "programm";
    /**
     * Read from the arguments in onCreate; onResume and updateCurrentState both call methods on
     * it.
     */
    Program programm;
    int prog_id;
    /**
     * Display size in pixels, filled by getScreenSize; every card dimension in initializeLayout is
     * a fraction of these.
     */
    int width;
    int height;
    TextView tvTitle;
    TextView tvMessage;
    ImageView backgroundIV;
    RelativeLayout rlFade;
    RelativeLayout rlFadeDouble;
    ImageView goButtonIV;
    RelativeLayout rlMain;
    Button butDelete;
    private RelativeLayout countDownLayoutRL;
    private RelativeLayout countDownCircOneRL;
    private RelativeLayout countDownCircTwoRL;
    private RelativeLayout countDownCircThreeRL;
    private TextView leftTimeTV;
    private ProgressBar leftTimeProgressBar;
    private ViewGroup rootView;
    /**
     * A new timer is made on each qualifying onResume and cancelled in onPause, so a paused card
     * does not keep ticking.
     */
    private CountDownTimer countDownTimer;

    public static CardFragment newInstance(Program prog) {
        CardFragment myFragment = new CardFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_ARG_PROGRAMM, prog);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            programm = (Program) getArguments().getSerializable(KEY_ARG_PROGRAMM);
            // This ID keys every Constants lookup, the analytics events, the workout intent extra
            // and the delete call.
            prog_id = programm.getID();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.card_fragment, container, false);

        // Must run before initializeLayout, which reads width and height.
        getScreenSize();
        initializeLayout(rootView, prog_id);

        return rootView;
    }

    public void initializeLayout(ViewGroup rootView, final int prog_id) {

        tvTitle = (TextView) rootView.findViewById(R.id.tvCardTitle);
        tvMessage = (TextView) rootView.findViewById(R.id.tvCardMessage);
        backgroundIV = (ImageView) rootView.findViewById(R.id.ivCard);
        rlFade = (RelativeLayout) rootView.findViewById(R.id.rlCardFade);
        goButtonIV = (ImageView) rootView.findViewById(R.id.rlCFGo);
        rlFadeDouble = (RelativeLayout) rootView.findViewById(R.id.rlCFFadeDouble);
        countDownCircOneRL = (RelativeLayout) rootView.findViewById(R.id.rlTWCircleOne);
        countDownCircTwoRL = (RelativeLayout) rootView.findViewById(R.id.rlTWCircleTwo);
        countDownCircThreeRL = (RelativeLayout) rootView.findViewById(R.id.rlTWCircleThree);
        countDownLayoutRL = (RelativeLayout) rootView.findViewById(R.id.rlTWProgressWeel);
        leftTimeTV = (TextView) rootView.findViewById(R.id.tvProgressWheel);
        leftTimeProgressBar = (ProgressBar) rootView.findViewById(R.id.barTimer);
        butDelete = (Button) rootView.findViewById(R.id.buttonCFDelete);

        Typeface fontBlack = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueBold.ttf");
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueLight.ttf");

        tvTitle.setTypeface(fontBlack);
        tvMessage.setTypeface(font);
        //change sizes and positions
        rlMain = (RelativeLayout) rootView.findViewById(R.id.rlCFMain);

        // Each value multiplies first and divides last, so integer truncation happens only once.
        // For a 1080x1920 screen: card_height 1497, margin 56, card_width 968, fade_height 405,
        // go_size 470 and pwS 756.
        int card_height = height * 78 / 100;
        int margin = height * (int) 294 / 10000;
        int card_width = width - margin * 2;

        int fade_height = height * 211 / 1000;
        int go_size = height * 245 / 1000;
        int pwS = width * 7 / 10;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMain.getLayoutParams();
        params.width = card_width;
        params.height = card_height;
        params.topMargin = margin;
        params.bottomMargin = margin;
        rlMain.setLayoutParams(params);

        // The outermost countdown circle is a square of 70% of the screen width, centred in its
        // parent.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) countDownCircThreeRL.getLayoutParams();
        params1.width = pwS;
        params1.height = pwS;
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        countDownCircThreeRL.setLayoutParams(params1);

        // Each inner circle is one margin smaller, so the three stay concentric: 756, 700 and 644
        // for the screen in the example above.
        pwS = pwS - margin;
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) countDownCircTwoRL.getLayoutParams();
        params2.width = pwS;
        params2.height = pwS;
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        countDownCircTwoRL.setLayoutParams(params2);

        pwS = pwS - margin;
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) countDownCircOneRL.getLayoutParams();
        params3.width = pwS;
        params3.height = pwS;
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        countDownCircOneRL.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) rlFade.getLayoutParams();
        params4.height = fade_height;
        rlFade.setLayoutParams(params4);
        // Both fade layouts get the same LayoutParams object, so they share fade_height and any
        // later change to params4 affects both.
        rlFadeDouble.setLayoutParams(params4);

        // Fresh params replace the go button's layout params, so only the centring rule and the
        // computed square size apply.
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(go_size, go_size);
        params5.addRule(RelativeLayout.CENTER_IN_PARENT);
        goButtonIV.setLayoutParams(params5);

        butDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("WORKOUT_DELETE_TAPPED " + prog_id);
                callDeleteAlert(prog_id);
            }
        });

        int img = Constants.getProgramImageId(prog_id);
        int title = Constants.getProgramNameStringId(prog_id);

        // An ID with no matching image or string makes these calls throw. The card then keeps its
        // layout defaults and the failure goes to Crashlytics. The inner try keeps a failing log
        // call from escaping.
        try {
            backgroundIV.setImageResource(img);
            tvTitle.setText(getResources().getString(title));
        } catch (Exception e) {
            try {
                e.printStackTrace();
                Crashlytics.log("Exception when set name and image of program with id = " + String.valueOf(prog_id));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCurrentState();

        // The wait period is compared in seconds, so the current time is also cut down to whole
        // seconds.
        final long next_time = Constants.getProgramWaitTimeInSeconds(prog_id) ;
        long cur_time = System.currentTimeMillis() / 1000;
        final long last_time = programm.getLastActivity();

        // The countdown runs only inside the wait period of a program that has not been started.
        // For a 3600 s wait with the last activity 1000 s ago, leftTime is 2600 and the timer runs
        // 2,600,000 ms in 1000 ms ticks.
        if (cur_time - last_time < next_time && programm.getDoneTimes() <= 0) {
            countDownLayoutRL.setVisibility(View.VISIBLE);
            goButtonIV.setVisibility(View.INVISIBLE);
            int leftTime = (int) (next_time - (cur_time - last_time));

            countDownTimer = new CountDownTimer(leftTime*1000, 1000) {

                // Each tick recomputes the remaining time from the clock rather than from the tick
                // argument, so the bar and text follow real elapsed time. Progress falls from
                // next_time toward 0 against a max of next_time.
                public void onTick(long leftTimeInMilliseconds) {
                    leftTimeProgressBar.setMax((int) next_time);
                    long cur_time = System.currentTimeMillis() / 1000;

                    leftTimeProgressBar.setSecondaryProgress((int) next_time);
                    int leftTime = (int) (next_time - (cur_time - last_time));
                    leftTimeProgressBar.setProgress(leftTime);

                    // Formatting in UTC lets a Date built from the remaining milliseconds read as
                    // a duration; 2600 s shows as 00:43:20. Durations of 24 hours or more wrap.
                    SimpleDateFormat formater = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    formater.setTimeZone(TimeZone.getTimeZone("UTC"));
                    leftTimeTV.setText(formater.format(new Date(leftTime * 1000L)));
                    showCirculeAnimation();
                }

                // Once the wait is over, the go button comes back and updateCurrentState recolours
                // the card and re-enables tapping.
                public void onFinish() {
                    countDownLayoutRL.setVisibility(View.INVISIBLE);
                    goButtonIV.setVisibility(View.VISIBLE);
                    updateCurrentState();
                }
            }.start();
        } else {
            countDownLayoutRL.setVisibility(View.INVISIBLE);
            goButtonIV.setVisibility(View.VISIBLE);
        }
    }

    private void updateCurrentState() {
        // The tap listener is set first on every call. The waiting branch below removes it, so a
        // card in its wait period does not react to taps.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("WORKOUT_CARD_TAPPED");
                // In the free app under ads kind 2, an account whose level_grossing has reached
                // MAX_LEVELS_AVAILEBLE gets the info alert instead of the workout. The alert is
                // shown only when hosted by StartActivity.
                if (MyCoachApp.isFreeApp && ABTesting.getAdsKind(getActivity()) == 2) {
                    Account account = new Account();
                    account.getAll(getActivity());
                    int cureentLevelGrossing = account.level_grossing;
                    if (cureentLevelGrossing >= Constants.MAX_LEVELS_AVAILEBLE) {
                        if (getActivity() != null && getActivity() instanceof StartActivity) {
                            ((StartActivity) getActivity()).callInfoAlert(getActivity());
                        }
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), TimerWorkoutActivity.class);
                intent.putExtra("id", prog_id);
                // The hosting activity receives the result under request code 1510. The transition
                // plays activity_in for the entering screen and no exit animation.
                getActivity().startActivityForResult(intent, 1510);
                getActivity().overridePendingTransition(R.anim.activity_in, 0);
            }
        });

        final long next_time = Constants.getProgramWaitTimeInSeconds(prog_id);
        final long todo_time = Constants.getProgramToDoTimeInSeconds(prog_id);
        long cur_time = System.currentTimeMillis() / 1000;
        final long last_time = programm.getLastActivity();

        int message_id;
        int color1;

        // A started program is always blue. Otherwise the elapsed seconds pick the state: with a
        // 3600 s wait and a 7200 s to-do window, 1800 s is grey and waiting, 5000 s is green (best
        // time), and 20000 s is red.
        if (programm.getDoneTimes() > 0) {
            color1 =  R.color.blue_color;
            message_id = R.string.workout_not_finished;
        } else {
            if (cur_time - last_time < next_time) {
                message_id = R.string.program_wait_time;
                color1 =  R.color.grey_color;
                rootView.setOnClickListener(null);
            } else {
                if (cur_time - last_time >= next_time && cur_time - last_time < todo_time + next_time) {
                    message_id = R.string.best_time;
                    color1 =  R.color.green_color;
                } else if (cur_time - last_time > next_time && cur_time - last_time > todo_time + next_time) {
                    message_id = R.string.lost_the_best_time;
                    color1 =  R.color.red_color;
                } else {
                    message_id = R.string.lost_the_best_time;
                    color1 =  R.color.red_color;
                }
            }
        }

        tvMessage.setText(getResources().getString(message_id));
        rlFade.setBackgroundColor(getResources().getColor(color1));
    }

    /**
     * One Animation instance drives all three circles. It is loaded only while the fragment has an
     * activity, because loading needs a context. Each tick restarts it.
     */
    public void showCirculeAnimation() {
        //ANIMATION ON
        if (getActivity() != null) {
            Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.circule_anim);
            anim1.setAnimationListener(new Animation.AnimationListener() {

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

            countDownCircOneRL.startAnimation(anim1);
            countDownCircTwoRL.startAnimation(anim1);
            countDownCircThreeRL.startAnimation(anim1);
        }
    }

    /**
     * API 17 and later read the real size, which includes system bars; older versions use getSize,
     * which excludes them. If the method is missing, width and height keep their earlier values (0
     * on first use).
     */
    @SuppressLint("NewApi")
    private void getScreenSize() {
        Point size = new Point();
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                getActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
            } else {
                getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            }
            width = size.x;
            height = size.y;

        } catch (NoSuchMethodError e) {
        }
    }

    /**
     * Builds an untitled dialog on a transparent background with the screen behind it dimmed.
     * Close only logs and dismisses. Delete removes the program through StartActivity, logs and
     * dismisses.
     */
    public void callDeleteAlert(final int prog_id) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_alert);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.9f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvDATitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvDAMessage);

        Button butClose = (Button) dialog.findViewById(R.id.buttonDAClose);
        Button butDelete = (Button) dialog.findViewById(R.id.buttonDADelete);
        // Only the light font is used here, unlike the bold title on the card.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                "HelveticaNeueLight.ttf");
        tvTitle.setTypeface(font);
        butDelete.setTypeface(font);
        tvMessage.setTypeface(font);
        butClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FlurryAgent.logEvent("CANCELED_WORKOUT_DELETE " + prog_id);

                dialog.dismiss();
            }
        });
        butDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The program is deleted before the event is logged and the dialog dismissed, so a
                // throwing delete leaves the dialog open.
                StartActivity.deleteExercise(getActivity(), prog_id);
                FlurryAgent.logEvent("WORKOUT_DELETED " + prog_id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
