/*
 * Shows one workout program's progress as a card with a title, an exercise image and a graph of
 * stored results, and lets the user share a picture of that card. The program arrives through the
 * arguments bundle set by newInstance; onCreateView then sizes the card from the screen
 * dimensions, fills it, and plots the stats. Tapping share first captures the card into a square
 * bitmap, stamps the title and a hashtag on it, and writes it to a fixed file on external storage.
 * The share dialog's buttons then hand that file to other apps, and the Facebook session prepared
 * in onCreate is kept alive through onActivityResult.
 */
package com.lanberix.workouter.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.flurry.android.FlurryAgent;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.lanberix.coach.api.Constants;
import com.lanberix.coolgraph.view.CoolGraphView;
import com.lanberix.coolgraph.view.Plot;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.WorkoutDate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProgressCardFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the Program and onCreate reads it back.
     */
    private static final String KEY_ARG_PROGRAMM = "programm";
    /**
     * Reused by several methods to time their own steps for the "TimeLogTag" log; each method
     * resets it at its start.
     */
    private long startTime;
    RelativeLayout rlMain;
    TextView tvTitle;
    /**
     * First set from screen-based percentages in initializeLayout, then overwritten with the
     * measured graph size by the global layout listener.
     */
    int graph_width,graph_height;
    ImageView iv;
    CoolGraphView gv;
    Button butShare;
    private int but_height;
    /**
     * Screen size in pixels filled by getScreenSize; both stay 0 until it runs successfully.
     */
    int height;
    int width;
    Program programm;
    int prog_id;
    /**
     * Last card image written by makeScreenShot; null until the first successful capture, and read
     * by every share branch and by uploadPhoto.
     */
    File file;


    /**
     * This fragment will show chosen workout progress in card layout.
     *
     * @param prog workout program.
     * @return  Progress Card fragment
     */

    public static ProgressCardFragment newInstance(Program prog) {
        // The Program must be Serializable because it travels in the fragment arguments, which
        // lets the system recreate the fragment with the same program.
        ProgressCardFragment myFragment = new ProgressCardFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_ARG_PROGRAMM, prog);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments programm stays null and onCreateView fails at programm.getID(), so the
        // fragment must be built through newInstance.
        if (getArguments() != null){
        programm = (Program) getArguments().getSerializable(KEY_ARG_PROGRAMM);
        prog_id = programm.getID();}

        startTime = System.currentTimeMillis();

        //FACEBOOK
        Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

        // If the session is open, try to use the cached token.
        Session session = Session.getActiveSession();
        // Only when no session is active yet: try the one saved in the instance state, otherwise
        // create a fresh one, and make it the active session so onActivityResult can later forward
        // to it.
        if (session == null) {
            if (savedInstanceState != null) {
                session = Session.restoreSession(getActivity(), null, statusCallback, savedInstanceState);
            }
            if (session == null) {
                session = new Session(getActivity());
            }
            Session.setActiveSession(session);
            // CREATED_TOKEN_LOADED means a cached token was found, so the session is opened for
            // reading without asking the user again.
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(getActivity()).setCallback(statusCallback));
            }
        }
        Log.d("TimeLogTag", "onCreate: " + String.valueOf((System.currentTimeMillis() - startTime)) + " ms");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        startTime = System.currentTimeMillis();

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.progress_card_fragment, container, false);

        // initializeLayout calls getScreenSize again; this call only refreshes width and height
        // before the layout is built.
        getScreenSize();
        initializeLayout(rootView);


        String name = this.getResources().getString(Constants.getProgramNameStringId(programm.getID()));

        tvTitle.setText(name);
        tvTitle.setTypeface(getTitleTypface());

        int img = 0;
        // Program ids 1 to 7 each pick an exercise picture; any other id leaves img at 0.
        switch (prog_id) {
            case 1:
                img = R.drawable.pushup;
                break;
            case 2:
                img = R.drawable.dips;
                break;
            case 3:
                img = R.drawable.pullup;
                break;
            case 4:
                img = R.drawable.press;
                break;
            case 5:
                img = R.drawable.bars;
                break;
            case 6:
                img = R.drawable.run;
                break;
            case 7:
                img = R.drawable.squatting;
                break;
        }
        iv.setImageResource(img);

        // Must run after initializeLayout, because showStats draws into gv and uses graph_width
        // and graph_height computed there.
        showStats(prog_id);

        Log.d("TimeLogTag", "onCreateView: " + String.valueOf((System.currentTimeMillis() - startTime)) + " ms");
        return rootView;
    }

    public void clickMe(Button but) {

        but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id check keeps the listener tied to the share button. The screenshot is
                // taken before the dialog opens so that file is ready when a share target is
                // chosen.
                if (v.getId() == R.id.buttonPCShare) {
                    FlurryAgent.logEvent("SHARE_BUTTON_PROGRESS_TAPPED " + prog_id);
                    makeScreenShot();
                    callShareAler(getActivity());
                }

            }
        });


    }

    /**
     * Builds the share dialog with a transparent window background and the content behind dimmed
     * to 90%. Every button, including close, is wired through clickMeDialog; the close button
     * keeps its default font.
     */
    public void callShareAler(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_share);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.9f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvAS);
        Button butInst = (Button) dialog.findViewById(R.id.buttonASInstagram);
        Button butFB = (Button) dialog.findViewById(R.id.buttonASFacebook);
        Button butTW = (Button) dialog.findViewById(R.id.buttonASTwiter);
        Button butOthers = (Button) dialog.findViewById(R.id.buttonASOthers);
        Button butClose = (Button) dialog.findViewById(R.id.buttonASClose);
        clickMeDialog(dialog, butInst);
        clickMeDialog(dialog, butFB);
        clickMeDialog(dialog, butTW);
        clickMeDialog(dialog, butOthers);
        clickMeDialog(dialog, butClose);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueLight.ttf");

        tvTitle.setTypeface(font);
        butFB.setTypeface(font);
        butInst.setTypeface(font);
        butOthers.setTypeface(font);
        butTW.setTypeface(font);

        dialog.show();

    }

    /**
     * FACEBOOK CODE
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on onCreate having set an active session; the result is forwarded so the Facebook
        // login flow can finish.
        Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    /**
     * One listener per button; it branches on the clicked view's id, so each button triggers only
     * the branch matching its own id.
     */
    public void clickMeDialog(final Dialog dialog, Button but) {

        but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.buttonASClose) {
                    FlurryAgent.logEvent("CLOSE_SHARE_DIALOG_PROGRESS_TAPPED " + prog_id);
                    dialog.dismiss();
                }

                //FACEBOOK
                if (v.getId() == R.id.buttonASFacebook) {
                    FlurryAgent.logEvent("FB_SHARE_DIALOG_PROGRESS_TAPPED " + prog_id);

                    String nameApp = "facebook";
                    String sharedText = getResources().getString(R.string.text_to_share) + " " + getResources().getString(R.string.sharing_link);
                    Uri outgoingUri = Uri.parse("file://" + file);



                    //Getting all share intents
                    final List<Intent> targetedShareIntents = new ArrayList<Intent>();

                    // Asks the package manager for every activity that accepts an image/jpeg
                    // ACTION_SEND, then keeps only the ones whose package or class name contains
                    // "facebook" in lower case.
                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    final List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
                    // If no image was captured or nothing can receive the share, this branch does
                    // nothing, and the dialog stays open because this branch never dismisses it.
                    if (file != null && !resInfo.isEmpty()) {
                        for (ResolveInfo info : resInfo) {
                            final Intent targetedShare = new Intent(Intent.ACTION_SEND);
                            targetedShare.setType("image/jpeg"); // put here your mime type
                            if (info.activityInfo.packageName.toLowerCase().contains(nameApp) ||
                                    info.activityInfo.name.toLowerCase().contains(nameApp)) {
                                targetedShare.putExtra(Intent.EXTRA_TEXT, sharedText);
                                targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                                targetedShare.setPackage(info.activityInfo.packageName);
                                targetedShareIntents.add(targetedShare);
                            }
                        }
                        //Choosing from all the tagets we got in targetedShareIntents
                        if (!targetedShareIntents.isEmpty()) {
                            // The first matching intent becomes the chooser's main target and the
                            // rest are offered as extra initial intents; for example, three
                            // matches give one main target plus two extras.
                            final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                            startActivity(chooserIntent);
                        }
                    }




                }
                //INSTAGRAM
                if (v.getId() == R.id.buttonASInstagram) {

                    FlurryAgent.logEvent("INSTARGRAM_SHARE_DIALOG_PROGRESS_TAPPED " + prog_id);
                    if ( file != null) {
                        Intent intShare = new Intent(Intent.ACTION_SEND);
                        intShare.setType("image/*");
                        intShare.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("file://" + file));
                        intShare.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.text_to_share));
                        // setPackage limits the share to the Instagram app, and the text goes
                        // along as EXTRA_TEXT. The dialog is dismissed whether or not an image
                        // exists.
                        intShare.setPackage("com.instagram.android");

                        startActivity(Intent.createChooser(intShare,
                                "compatible apps:"));
                    }
                    dialog.dismiss();
                }
                //TWITER
                if (v.getId() == R.id.buttonASTwiter) {
                    FlurryAgent.logEvent("TWITER_SHARE_DIALOG_PROGRESS_TAPPED " + prog_id);


                    if ( file != null) {
                        Intent intTWShare = new Intent(Intent.ACTION_SEND);
                        intTWShare.setType("image/jpg");
                        intTWShare.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("file://" + file));
                        intTWShare.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.text_to_share));
                        // Same pattern as the Instagram branch, limited to the Twitter package and
                        // sent with an image/jpg type.
                        intTWShare.setPackage("com.twitter.android");

                        startActivity(Intent.createChooser(intTWShare,
                                "compatible apps:"));
                    }

                    dialog.dismiss();
                }
                //OTHERS
                if (v.getId() == R.id.buttonASOthers) {
                    FlurryAgent.logEvent("OTHERS_SHARE_DIALOG_PROGRESS_TAPPED " + prog_id);


                    // No package is set here, so the chooser lists every app that accepts the
                    // intent. The second setType replaces image/jpg, so the intent goes out as
                    // text/plain, carrying the stream and the share text.
                    Intent intent3 = new Intent(Intent.ACTION_SEND);
                    intent3.setType("image/jpg");
                    intent3.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("file://" + file));
                    intent3.setType("text/plain");
                    intent3.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_email));
                    startActivity(Intent.createChooser(intent3, getString(R.string.share_in)));

                    dialog.dismiss();

                }

            }
        });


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
     * Loads the stored results for the given program id, sorts them, and turns each into a Plot in
     * order. The plots are added to gv at the current graph size.
     */
    public void showStats(int tag) {

        ArrayList<WorkoutDate> stats = MyCoachApp.statsDB.getStatsByTag(tag);
        // The graph needs ascending x, and the stats come in stored order: sorted by date.
        Collections.sort(stats, new Comparator<WorkoutDate>() {
            @Override
            public int compare(WorkoutDate a, WorkoutDate b) {
                return Long.compare(a.getDate(), b.getDate());
            }
        });
        int count = stats.size();

        ArrayList<Plot> plots = new ArrayList<>();
        for (int i = 0; i < stats.size(); i++) {
            // getDate is multiplied by 1000 into milliseconds and divided back, so x ends up as
            // getDate cast to int; for example, 1500000000 stays 1500000000.
            Plot p = new Plot((int) (new Date(stats.get(i).getDate() * 1000l).getTime() / 1000), stats.get(i).getValue());
            // IDs start at 1000 and follow the sorted order, so the earliest result gets 1000, the
            // next 1001, and so on.
            p.setID(1000 + i);
            plots.add(p);
        }

        startTime = System.currentTimeMillis();

        gv.addPlot(plots, graph_width, graph_height);
        Log.d("TimeLogTag", "showStat add plot: " + String.valueOf((System.currentTimeMillis() - startTime)) + " ms");

        String workoutName = "";
        // Program ids 1 to 7 map to exercise name strings; any other id keeps the empty string.
        switch (tag) {
            case 1: workoutName = this.getActivity().getResources().getString(R.string.pushUp); break;
            case 2: workoutName = this.getActivity().getResources().getString(R.string.pushUp_back); break;
            case 3: workoutName = this.getActivity().getResources().getString(R.string.pullUp); break;
            case 4: workoutName = this.getActivity().getResources().getString(R.string.press); break;
            case 5: workoutName = this.getActivity().getResources().getString(R.string.bars); break;
            case 6: workoutName = this.getActivity().getResources().getString(R.string.run); break;
            case 7: workoutName = this.getActivity().getResources().getString(R.string.squatting); break;
        }

        workoutName.concat(" ").concat(" MAKE IT COOL !");

        // Copies the plots into an array because the BarGraphSeries constructor takes an array.
        Plot[] array = new Plot[plots.size()];
        plots.toArray(array);

        BarGraphSeries barseries = new BarGraphSeries(array);

        Log.d("TimeLogTag", "showStat: " + String.valueOf((System.currentTimeMillis() - startTime)) + " ms");
    }

    @SuppressLint("NewApi")
    private String formatDate(Date date) {
        String s = null;
        // Below API 18 a fixed day-then-month pattern is used, since getBestDateTimePattern needs
        // that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd MM");
            s = formatter.format(date);
        } else {
            // Find the ordered (e.g. "Mdy" for US) best date format pattern.
            String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd'/'MM");
            // Use a SimpleDateFormat with that pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            s = sdf.format(date);
        }
        return s;
    }

    /**
     * Finds the card's views, attaches the share listener, and sizes the card, graph and share
     * button as fractions of the screen. It runs from onCreateView before any data is shown.
     */
    public void initializeLayout(ViewGroup rootView) {
        startTime = System.currentTimeMillis();


        tvTitle = (TextView) rootView.findViewById(R.id.tvPCTitle);
        iv = (ImageView) rootView.findViewById(R.id.ivPC);
        gv = (CoolGraphView) rootView.findViewById(R.id.gv);
        rlMain = (RelativeLayout) rootView.findViewById(R.id.rlPCMain);
        butShare = (Button) rootView.findViewById(R.id.buttonPCShare);
        clickMe(butShare);

        getScreenSize();
        // Worked example for a 1080x1920 screen: card_height 1497, margin 56, card_width 968,
        // graph_width 856, graph_height 672, but_height 228; integer division truncates each
        // value.
        int card_height = height * 78 / 100;
        int margin = height * 294 / 10000;
        int card_width = width - margin * 2;
        graph_width = card_width - margin * 2;
        graph_height = height * 35 / 100;
        int start_graph = height * 211 / 1000;
        but_height = height * 119 / 1000;

        //set layout params acordingly device height/width
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlMain.getLayoutParams();
        params.width = card_width;
        params.height = card_height;
        params.topMargin = margin;
        params.bottomMargin = margin;
        rlMain.setLayoutParams(params);

        //set layout params acordingly device height/width
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(graph_width, graph_height);
        // The graph gets fresh layout params centred in the card instead of reusing the inflated
        // ones, so any rules from the XML layout are dropped.
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        gv.setLayoutParams(params1);


        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) butShare.getLayoutParams();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
               rlMain.findViewById(R.id.buttonPCShareMock).getLayoutParams();

        params2.height = but_height;

        // The share button spans the full card width, with its height scaled to the screen.
        params2.width = card_width;
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);


        butShare.setLayoutParams(params2);

        // This listener is never removed, so it runs on every layout pass and keeps gv in step
        // with its real measured size, which can differ from the percentages above.
        gv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                graph_width = gv.getMeasuredWidth();
                graph_height = gv.getMeasuredHeight();

                gv.updateSize(graph_width,graph_height);

            }
        });


        Typeface font = Typeface.createFromAsset(this.getActivity().getAssets(), "HelveticaNeueLight.ttf");

        butShare.setTypeface(font);



        Log.d("TimeLogTag", "initializeLayout: " + String.valueOf((System.currentTimeMillis() - startTime)) + " ms");
    }

    /**
     * Captures the card through the drawing cache, crops it to a centred square, stamps the text
     * on it, and saves it to file. The drawing cache is turned off again afterwards.
     */
    public void makeScreenShot(){

        int pic_siz = rlMain.getMeasuredWidth();
        int pic_h = rlMain.getMeasuredHeight();

        rlMain.setDrawingCacheEnabled(true);
        rlMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        Bitmap blendedBitmap = null;
        if(rlMain!=null){
            try{
                // Scaling to the measured size keeps the bitmap in step with the view's dimensions
                // before cropping.
                blendedBitmap = Bitmap.createScaledBitmap(rlMain.getDrawingCache(), pic_siz, pic_h, false );
                // Crops a width-sided square from the vertical middle; for a 968x1497 card the
                // square starts at y = (1497 - 968) / 2 = 264. A card wider than tall gives a
                // negative offset, and createBitmap then throws.
                blendedBitmap = Bitmap.createBitmap(blendedBitmap,0,(pic_h - pic_siz)/2,pic_siz,pic_siz);
                blendedBitmap = drawExcerciseName(blendedBitmap);
            }catch (Exception e){
                Toast.makeText(getActivity(), "Can not make share", Toast.LENGTH_SHORT).show();
            }

        }
        if(blendedBitmap!=null){
            file = saveBitmap(blendedBitmap);
            // Recycling is safe here because saveBitmap has already compressed the pixels to disk.
            blendedBitmap.recycle();
        }

        rlMain.setDrawingCacheEnabled(false);
        butShare.setVisibility(View.VISIBLE);



    }

    /**
     * Draws directly onto the given bitmap, which must be mutable, and returns the same object.
     */
    private Bitmap drawExcerciseName(Bitmap bitmap){


        Resources resources = getResources();
        float scale = resources.getDisplayMetrics().density;

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        int color = tvTitle.getTextColors().getDefaultColor();
        paint.setColor(color);


        float tvSize = tvTitle.getTextSize();
        paint.setTextSize((int)tvSize);
        paint.setTypeface(getTitleTypface());

        // The title's text is cast straight to String, so this assumes the TextView holds plain
        // text rather than styled text.
        String gText = (String) tvTitle.getText();

        Rect bounds = new Rect();
        paint.getTextBounds(gText,0,gText.length(),bounds);
        // The title is centred horizontally with its baseline at one tenth of the height; for a
        // 968-pixel square that is y = 96.
        int x = (bitmap.getWidth() - bounds.width())/ 2;
        int y = bitmap.getHeight() / 10;

        canvas.drawText(gText,x,y,paint);

        //hash tag
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);

        int color1 = tvTitle.getTextColors().getDefaultColor();
        paint1.setColor(color1);


        float tvSize1 = tvTitle.getTextSize();
        // The hashtag uses two thirds of the title's text size, for example 40 pixels when the
        // title is 60.
        paint1.setTextSize((int)(tvSize1/1.5));
        paint1.setTypeface(getTitleTypface());

        gText = getResources().getString(R.string.sharing_hashtag);

        Rect bounds1 = new Rect();
        paint1.getTextBounds(gText,0,gText.length(),bounds1);
        // Puts the hashtag at 90% of the free horizontal space and its baseline at 95% of the
        // height; a 200-pixel-wide tag on a 968 square lands at x = 691, y = 919.
        int x_hash = (int) ((bitmap.getWidth() - bounds1.width()) * 0.9f);
        int y_hash = (int) (bitmap.getHeight() * 0.95f);

        canvas.drawText(gText,x_hash,y_hash,paint1);



        return bitmap;
    }

    /**
     * Loads the font from assets on every call, so each caller gets a new Typeface instance.
     */
    private Typeface getTitleTypface(){

        Typeface fontBlack = Typeface.createFromAsset(this.getActivity().getAssets(), "HelveticaNeueBold.ttf");
        return fontBlack;

    }

    /**
     * Create a new bitmap with a square frame from the source bitmap. The size of the new bitmap
     * is the same as the biggest dimension of the source bitmap (width or height).
     *
     * @param srcBmp
     * The source bitmap.
     * @return A new bitmap.
     */
    private static Bitmap createSquaredBitmap(Bitmap srcBmp) {
        // For a 300x200 source, dim is 300 and the source is drawn at (0, 50) on a white
        // background, so the padding sits above and below.
        int dim = Math.max(srcBmp.getWidth(), srcBmp.getHeight());
        Bitmap dstBmp = Bitmap.createBitmap(dim, dim, srcBmp.getConfig());

        dstBmp.setDensity(srcBmp.getDensity());

        Canvas canvas = new Canvas(dstBmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(srcBmp, (dim - srcBmp.getWidth()) / 2, (dim - srcBmp.getHeight()) / 2,
                null);

        return dstBmp;
    }

    /**
     * Always writes to the same to_share.png under a temp directory on external storage,
     * overwriting the previous capture.
     */
    public File saveBitmap(Bitmap bm) {
        String fpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";

        File dir = new File(fpath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File f = new File(dir, "to_share.png");
        try {
            FileOutputStream fOut = new FileOutputStream(f);

            // PNG is lossless, so the quality value of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }

    @SuppressLint("NewApi")
    private void getScreenSize(){

        Point sizeDisplay = new Point();

        try
        {
            // From API 17 getRealSize reports the full display including system bars; older
            // versions use getSize, which reports the size without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                getActivity().getWindowManager().getDefaultDisplay().getRealSize(sizeDisplay);
            else
                getActivity().getWindowManager().getDefaultDisplay().getSize(sizeDisplay);
            width = sizeDisplay.x;
            height = sizeDisplay.y;

        }
        catch(NoSuchMethodError e){}

    }

    /**
     * FB SHARING
     */

    private boolean pendingPublishReauthorization = false;
    String fbPhotoAddress = null;
    /**
     * Logs any error, then reads the "id" property from the graph response; an empty or non-string
     * id counts as a failed upload, otherwise fbPhotoAddress is built from the id.
     */
    Request.Callback uploadPhotoRequestCallback = new Request.Callback(){
        @Override
        public void onCompleted(Response response) {
            if (response.getError() != null){
                Log.d("FB", "photo upload problem. Error=" + response.getError());
            }
            Object graphResponse = response.getGraphObject().getProperty("id");
            if (graphResponse == null || !(graphResponse instanceof String) ||
                    TextUtils.isEmpty((String) graphResponse)) {
                Log.d("FB","failed photo upload/no response");
            } else {
                fbPhotoAddress = "https://www.facebook.com/photo.php?fbid=" + graphResponse;
            }
        }
    };
    private Session.StatusCallback statusCallback = new SessionStatusCallback();
    /**
     * Uploads the saved card image asynchronously through the active session; the result arrives
     * in uploadPhotoRequestCallback. A missing file is only logged.
     */
    public void uploadPhoto(){
        Session session = Session.getActiveSession();

        try {
            Request.newUploadPhotoRequest(session,file,uploadPhotoRequestCallback).executeAsync();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for both restoring and opening the session in onCreate; it only logs each state change.
     */
    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            Log.d("FACEBOOK", state.toString());
        }

    }

    /**
     * Returns true as soon as every element of subset is found in superset, so an empty subset
     * always counts as a subset.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
}
