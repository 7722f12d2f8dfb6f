package com.lanberix.trainer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;

public class BuyMoreActivity extends Activity {

    public static final String TAG = "MY COACH";

    RelativeLayout rlHead,rlFree,rlPaid,rlFreeValue,rlPaidValue;
    ImageView ivIcon;
    Button butGetFre, butBuy;
    TextView tvHead, tvFree, tvFreeValue,tvPaid;
    boolean earnedPoints = false;
    //screen dimensions
    int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_more);

        // get the screen size in pixels
        getScreenSize();
        // Must come after getScreenSize, because every size here is derived from width; if width
        // were still 0, every computed size would be 0.
        initializeLayout();

        FlurryAgent.logEvent("SAW_BUY_MORE");
        Hashtable<String,String> params = new Hashtable<String, String>();
        // Must come after initializeLayout, since the button fields are only assigned there and
        // would still be null before it.
        ClickMe(butGetFre);
        ClickMe(butBuy);
    }

    /**
     * Check the type of button pushed and take actions
     * @param but  the button being pushed
     */
    public void ClickMe(Button but) {
        // One anonymous listener per button, but it branches on the clicked view's id, so the same
        // handler serves both buttons.
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The free button only records an analytics event and starts no further
                    // action.
                    case R.id.buttonGetFree:
                        FlurryAgent.logEvent("CLICKED_GET_FREE_BUTTON");
                        break;
                    case R.id.buttonBuyPro:
                        FlurryAgent.logEvent("CLICKED_BY_PRO_BUTTON");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.lanberix.coach"));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Initializes the layout
     */
    private void initializeLayout() {
        // initialize visual items
        rlHead = (RelativeLayout) findViewById(R.id.rlBuyMoreHead);
        rlFree = (RelativeLayout) findViewById(R.id.rlBMFree);
        rlPaid = (RelativeLayout) findViewById(R.id.rlMBBuy);
        rlFreeValue = (RelativeLayout) findViewById(R.id.rlFreeValue);
        rlPaidValue = (RelativeLayout) findViewById(R.id.rlBuyValue);
        butGetFre = (Button) findViewById(R.id.buttonGetFree);
        butBuy = (Button) findViewById(R.id.buttonBuyPro);
        tvHead = (TextView) findViewById(R.id.textViewUnlockNew);
        tvFree = (TextView) findViewById(R.id.textViewFree);
        tvFreeValue = (TextView) findViewById(R.id.textViewFreeMessage);
        tvPaid = (TextView) findViewById(R.id.textViewMoney);
        ivIcon = (ImageView) findViewById(R.id.imageViewProIcon);

        Typeface fontBlack = Typeface.createFromAsset(getAssets(), "HelveticaNeueBold.ttf");
        Typeface font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLight.ttf");

        // set fonts
        tvHead.setTypeface(fontBlack);
        tvFree.setTypeface(fontBlack);
        tvPaid.setTypeface(fontBlack);
        butBuy.setTypeface(fontBlack);
        butGetFre.setTypeface(fontBlack);
        tvFreeValue.setTypeface(font);

        // set the parameters
        int xMargin = width/80;
        int butSize = width/7;
        RelativeLayout.LayoutParams paramsRLHead = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, butSize*3/2);
        paramsRLHead.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlHead.setLayoutParams(paramsRLHead);

        // Each column is (width - xMargin)/2 wide, for example (1080 - 13)/2 = 533, so two columns
        // plus the xMargin gap fill the width, to within a pixel lost to integer division.
        RelativeLayout.LayoutParams paramsRLFree = new RelativeLayout.LayoutParams((width-xMargin)/2, butSize);
        paramsRLFree.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        paramsRLFree.addRule(RelativeLayout.BELOW, rlHead.getId());
        rlFree.setLayoutParams(paramsRLFree);

        RelativeLayout.LayoutParams paramsRLPaid = new RelativeLayout.LayoutParams((width-xMargin)/2, butSize);
        // The paid column is placed to the right of the free one, and its left margin supplies the
        // gap between the columns.
        paramsRLPaid.addRule(RelativeLayout.RIGHT_OF, rlFree.getId());
        paramsRLPaid.addRule(RelativeLayout.BELOW, rlHead.getId());
        paramsRLPaid.leftMargin = xMargin;
        rlPaid.setLayoutParams(paramsRLPaid);

        // The value panels are as tall as the screen is wide, and each sits under its own header
        // cell.
        RelativeLayout.LayoutParams paramsRLFreeV = new RelativeLayout.LayoutParams((width-xMargin)/2, width);
        paramsRLFreeV.addRule(RelativeLayout.BELOW, rlFree.getId());
        paramsRLFreeV.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlFreeValue.setLayoutParams(paramsRLFreeV);

        RelativeLayout.LayoutParams paramsRLPaidV = new RelativeLayout.LayoutParams((width-xMargin)/2, width);
        paramsRLPaidV.addRule(RelativeLayout.BELOW, rlPaid.getId());
        paramsRLPaidV.addRule(RelativeLayout.RIGHT_OF, rlFreeValue.getId());
        paramsRLPaidV.leftMargin = xMargin;
        rlPaidValue.setLayoutParams(paramsRLPaidV);

        // The icon is square, a column width less twice xMargin (533 - 26 = 507 in the 1080
        // example), so it fits within its left and right margins.
        RelativeLayout.LayoutParams paramsIVIcon = new RelativeLayout.LayoutParams(((width-xMargin)/2) - 2*xMargin, ((width-xMargin)/2) - 2*xMargin);
        paramsIVIcon.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsIVIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsIVIcon.leftMargin = xMargin;
        paramsIVIcon.rightMargin = xMargin;
        paramsIVIcon.topMargin = xMargin;
        ivIcon.setLayoutParams(paramsIVIcon);

        RelativeLayout.LayoutParams paramsButGet = new RelativeLayout.LayoutParams(((width-xMargin)/2) - 2*xMargin, butSize);
        // The buttons sit at the bottom of their containing panel, with the same inset from its
        // sides and bottom as the icon has from its top.
        paramsButGet.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsButGet.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsButGet.leftMargin = xMargin;
        paramsButGet.rightMargin = xMargin;
        paramsButGet.bottomMargin = xMargin;
        butGetFre.setLayoutParams(paramsButGet);

        RelativeLayout.LayoutParams paramsButBuy = new RelativeLayout.LayoutParams(((width-xMargin)/2) - 2*xMargin, butSize);
        paramsButBuy.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsButBuy.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsButBuy.leftMargin = xMargin;
        paramsButBuy.rightMargin = xMargin;
        paramsButBuy.bottomMargin = xMargin;
        butBuy.setLayoutParams(paramsButBuy);

    }

    /**
     * Finds the size of screen in pixels
     */
    @SuppressLint("NewApi")
    private void getScreenSize() {
        // getRealSize exists only on newer API levels, so older ones go straight to
        // DisplayMetrics.
        if (Build.VERSION.SDK_INT >= 11) {
            Point size = new Point();
            try {
                // getRealSize reports the full physical display size without subtracting system
                // decorations, which can make it wider than widthPixels from getMetrics.
                this.getWindowManager().getDefaultDisplay().getRealSize(size);
                width = size.x;
            } catch (NoSuchMethodError e) {
                // A runtime where getRealSize is absent lands here, and the width comes from
                // DisplayMetrics instead.
                Log.i("error", "it can't work");
                // getRealSize is missing on older releases, fall back to the display metrics
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                width = metrics.widthPixels;
            }
        }
        else {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period of the screen forms one
        // analytics session.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
