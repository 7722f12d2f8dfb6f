/*
 * Shows a four-page promotional screen sized to the device's full display, with prices chosen by
 * SIM country, and lets the user send an order with a name and phone number. onCreate reads the
 * country, measures the display and then sets up the views, because the measured height sets each
 * page's size and the scroll offset of each page. Both order buttons open a dialog that checks the
 * input and starts a PlaceOrder task. That task posts a form through httpPlaceOrder off the UI
 * thread and closes the activity once the reply's success flag is true. Three toggles each swap
 * one pair of images.
 */
package com.lanberix.trainer.ksb55;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;
import com.lanberix.trainer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class KSB55Activity extends Activity {

    /**
     * Sent unchanged as the "ip" form field of every order request.
     */
    public String IP = "203.0.113.1";
    GestureDetector mGestureDetector;
    ScrollView mScrollView;

    ImageView ivSwipe;

    RelativeLayout rlScreen1;
    RelativeLayout rlScreen2;
    RelativeLayout rlScreen3;
    RelativeLayout rlScreen4;

    RelativeLayout rlSc11;
    RelativeLayout rlSc12;
    RelativeLayout rlSc13;

    TextView tvB1;


    TextView tvOldPrice;
    TextView tvPrice;
    /**
     * oldPrice and price are set only in onCreate, and only when a country code is present; the
     * order dialog reads them, so they stay null when the SIM gives no country.
     */
    String oldPrice;
    String price;

    ImageView ivA1;
    ImageView ivA2;
    ImageView ivA3;

    ImageView ivB1;
    ImageView ivB2;
    ImageView ivB3;
    /**
     * width and height are filled by getScreenSize before initializeLayout reads them; they stay 0
     * if the size lookup throws NoSuchMethodError.
     */
    int width;
    int height;

    ToggleButton tb1;
    ToggleButton tb2;
    ToggleButton tb3;
    Button butOrderGreen;
    Button butOrderRed;

    /**
     * Holds the most recently started order task; each valid submit replaces it with a new
     * instance.
     */
    public PlaceOrder placeOrderTask = null;
    /**
     * Lowercased SIM country ISO code, or null; it picks the price strings and is posted as the
     * "country" field.
     */
    public String COUNTRY = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksb55);

        // Get countryCode
        FlurryAgent.logEvent("KBS_ACTIVITY_CREATED");
        TelephonyManager tm = (TelephonyManager) this.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        COUNTRY = tm.getSimCountryIso();
        Log.i("KSB55", "COuntRY CODE " + COUNTRY);

        // Order matters: initializeLayout sizes views from width and height, and the price
        // TextViews it looks up are used just below, so both calls must come before the price
        // block.
        getScreenSize();
        initializeLayout();

        // Set text depends on countryCode
        if (COUNTRY != null) {
            COUNTRY = COUNTRY.toLowerCase();
            // The check runs on the lowercased code, so "UA" matches; any other code, such as
            // "de", falls to the ru price strings.
            if (COUNTRY.equals("ua") || COUNTRY.equals("ukr")) {
                oldPrice = getString(R.string.ksb_old_price_ua);
                price = getString(R.string.ksb_price_ua);
            } else {
                // Show russian price always for other countries
                oldPrice = getString(R.string.ksb_old_price_ru);
                price = getString(R.string.ksb_price_ru);
            }
            tvOldPrice.setText(oldPrice);
            tvPrice.setText(price);
        }

        // Swipe action
        mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            // Current page index from 0 to 3, kept inside the listener and changed only by flings,
            // since the touch listener below stops the ScrollView from scrolling on its own.
            int selectedPage = 0;
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative velocityY is an upward fling, which moves to the next page further
                // down. Example: height 1920 on page 2, an upward fling gives page 3 and scrolls
                // to y 5760; another upward fling stays at page 3.
                if(velocityY < 0) {
                    selectedPage = Math.min(3, selectedPage + 1);
                } else {
                    selectedPage = Math.max(0, selectedPage - 1);
                }
                mScrollView.smoothScrollTo(0, height*selectedPage);
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Returning true takes every touch, so the ScrollView never drag-scrolls; the only
                // movement is the paged smoothScrollTo driven by the fling handler.
                return true;
            }
        });


    }

    /**
     * Looks up every view, wires the click and toggle listeners, starts the swipe-hint fade and
     * resizes pages, marks, images and toggles from the measured width and height.
     */
    public void initializeLayout() {
        mScrollView = (ScrollView) findViewById(R.id.sv);
        rlScreen1 = (RelativeLayout) findViewById(R.id.rlScreen1);
        rlScreen2 = (RelativeLayout) findViewById(R.id.rlScreen2);
        rlScreen3 = (RelativeLayout) findViewById(R.id.rlScreen3);
        rlScreen4 = (RelativeLayout) findViewById(R.id.rlScreen4);

        rlSc11 = (RelativeLayout) findViewById(R.id.rlSc1Body1);
        rlSc12 = (RelativeLayout) findViewById(R.id.rlSc1Body2);
        rlSc13 = (RelativeLayout) findViewById(R.id.rlSc1Body3);

        tvB1 = (TextView) findViewById(R.id.tvSc1Body);

        ivA1 = (ImageView) findViewById(R.id.ivSc4A1);
        ivA2 = (ImageView) findViewById(R.id.ivSc4A2);
        ivA3 = (ImageView) findViewById(R.id.ivSc4A3);
        // The A images start hidden, and a toggle shows one only once it is checked; until a
        // toggle first changes, its B image stays visible.
        ivA1.setVisibility(View.INVISIBLE);
        ivA2.setVisibility(View.INVISIBLE);
        ivA3.setVisibility(View.INVISIBLE);

        ivB1 = (ImageView) findViewById(R.id.ivSc4B1);
        ivB2 = (ImageView) findViewById(R.id.ivSc4B2);
        ivB3 = (ImageView) findViewById(R.id.ivSc4B3);

        ivSwipe = (ImageView) findViewById(R.id.ivSc1Swipe);

        tvOldPrice = (TextView) findViewById(R.id.tvSc1PriceHi);
        tvPrice = (TextView) findViewById(R.id.tvSc2PriceLow);

        tb1 = (ToggleButton) findViewById(R.id.tbut1);
        tb2 = (ToggleButton) findViewById(R.id.tbut2);
        tb3 = (ToggleButton) findViewById(R.id.tbut3);

        butOrderGreen = (Button) findViewById(R.id.butOrderSc4);
        butOrderRed = (Button) findViewById(R.id.butSc2Order);

        // Both order buttons, one on the fourth page and one on the second, open the same order
        // dialog.
        orderClickMe(butOrderGreen);
        orderClickMe(butOrderRed);

        // Fades the swipe hint from transparent to opaque over 1000 ms; with 1000 repeats in the
        // default restart mode it runs about 1001 cycles, roughly 1001 seconds.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                ivSwipe.setAlpha(alpha);
            }
        });
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(1000);
        alphaAnim.start();

        // onCheckedChanged fires only on a change of state, so attaching listeners here does not
        // set image visibility by itself.
        togleClickMe(tb1);
        togleClickMe(tb2);
        togleClickMe(tb3);

        // Resize all screens to speciffic size (height dpends on screenHeight)
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlScreen1.getLayoutParams();
        params.height = height;
        rlScreen1.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rlScreen2.getLayoutParams();
        params1.height = height;
        rlScreen2.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rlScreen3.getLayoutParams();
        params2.height = height;
        rlScreen3.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) rlScreen4.getLayoutParams();
        params3.height = height;
        rlScreen4.setLayoutParams(params3);

        // Resize all background marks (height dpends on screenHeight)
        int mark_h = height*10/45;
        int mark_w = width/2;
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) rlSc11.getLayoutParams();
        params4.height = mark_h;
        params4.width = mark_w;
        rlSc11.setLayoutParams(params4);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) rlSc12.getLayoutParams();
        params5.height = mark_h;
        params5.width = mark_w;
        rlSc12.setLayoutParams(params5);
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) rlSc13.getLayoutParams();
        params6.height = mark_h;
        params6.width = mark_w;
        rlSc13.setLayoutParams(params6);

        // Resize images width and  height;
        int im_w = width/3;
        int im_h = im_w*22/10;
        RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) ivA1.getLayoutParams();
        params7.height = im_h; params7.width = im_w;
        ivA1.setLayoutParams(params7);
        RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) ivA2.getLayoutParams();
        params8.height = im_h; params8.width = im_w;
        ivA2.setLayoutParams(params8);
        RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) ivA3.getLayoutParams();
        params9.height = im_h; params9.width = im_w;
        ivA3.setLayoutParams(params9);
        RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) ivB1.getLayoutParams();
        params10.height = im_h; params10.width = im_w;
        ivB1.setLayoutParams(params10);
        RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) ivB2.getLayoutParams();
        params11.height = im_h; params11.width = im_w;
        ivB2.setLayoutParams(params11);
        RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) ivB3.getLayoutParams();
        params12.height = im_h; params12.width = im_w;
        ivB3.setLayoutParams(params12);

        // Resize toggele buttons
        RelativeLayout.LayoutParams params13 = (RelativeLayout.LayoutParams) tb1.getLayoutParams();
        // Toggles are 90% of the image width and half its height: im_w 360 gives width 360-36 =
        // 324 and height 180.
        params13.width = im_w - im_w/10;
        params13.height = im_w/2;
        tb1.setLayoutParams(params13);
        RelativeLayout.LayoutParams params14 = (RelativeLayout.LayoutParams) tb2.getLayoutParams();
        params14.width = im_w - im_w/10;
        params14.height = im_w/2;
        tb2.setLayoutParams(params14);
        RelativeLayout.LayoutParams params15 = (RelativeLayout.LayoutParams) tb3.getLayoutParams();
        params15.width = im_w - im_w/10;
        params15.height = im_w/2;
        tb3.setLayoutParams(params15);

    }

    public void orderClickMe(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callOrderAlert();
            }
        });
    }

    /**
     * Builds a new dialog on each call, filled with the price strings chosen in onCreate, and
     * starts an order only when the name and phone pass their length checks.
     */
    public void callOrderAlert() {
        FlurryAgent.logEvent("KBS_OPEN_BUY_DIALOG");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_order);
        // The transparent window background lets only the dialog layout's own drawing show, while
        // FLAG_DIM_BEHIND with dimAmount 0.8 darkens the activity behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Button butAOrder = (Button) dialog.findViewById(R.id.butAOrder);
        final EditText etFIO = (EditText) dialog.findViewById(R.id.etAFio);
        final EditText etPhone = (EditText) dialog.findViewById(R.id.etAPhone);
        TextView tvold = (TextView) dialog.findViewById(R.id.tvAOldPrice);
        TextView tvp = (TextView) dialog.findViewById(R.id.tvAPrice);
        tvold.setText(oldPrice);
        tvp.setText(price);

        butAOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("KBS_BUY_BUTTON_ON_DIALOG_CLICKED");
                String FIO = etFIO.getText().toString();
                String phone = etPhone.getText().toString();
                String message = null;
                // A name under 2 characters or a phone under 5 characters is rejected; the phone
                // check runs second, so when both fail the phone message is the one shown.
                if (FIO == null || FIO.length() < 2) {
                    message = getString(R.string.incorrect_name);
                }
                if (phone == null || phone.length() < 5) {
                    message = getString(R.string.incorrect_phone);
                }
                if (message != null) {
                    Toast.makeText(KSB55Activity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    // The task runs on its own after the dialog closes; dismissing it here also
                    // fires the dismiss listener, which hides the keyboard.
                    placeOrderTask = new PlaceOrder(FIO, phone, COUNTRY);
                    placeOrderTask.execute();
                    dialog.dismiss();
                }
            }
        });
        // Runs on every dismissal, whether after a submit or after the user cancels the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hideKeyboard();
            }
        });
        dialog.show();
    }

    /**
     * Runs httpPlaceOrder on a background thread, then reads its JSON reply on the UI thread to
     * show a toast and, on success, close the activity.
     */
    public class PlaceOrder extends AsyncTask<Void, String, Void> {
        public String username;
        public String phone;
        public String country;
        JSONObject jResp = null;
        /**
         * Stays false unless the reply holds result.success set to true.
         */
        boolean RESULT = false;

        public PlaceOrder(String username, String phone, String country) {
            this.username = username;
            this.phone = phone;
            this.country = country;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            jResp = httpPlaceOrder(username, phone, country);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            if (jResp != null) {
                try {
                    // The reply is expected as {"result":{"success":true}}; a missing key or a
                    // wrong type throws, is swallowed, and leaves RESULT false, which leads to the
                    // failure toast.
                    RESULT = jResp.getJSONObject("result").getBoolean("success");
                } catch (Exception e) {
                }
                if (RESULT == true) {
                    FlurryAgent.logEvent("KBS_ORDER_FINISHED_SUCCESSFUL");
                    Toast.makeText(KSB55Activity.this, getString(R.string.thanks_for_the_order), Toast.LENGTH_LONG).show();
                    // Only a confirmed order closes the activity; every failure keeps it open so
                    // the user can try again.
                    finish();
                } else {
                    Toast.makeText(KSB55Activity.this, getString(R.string.some_order_problems), Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(KSB55Activity.this, getString(R.string.some_order_problems), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Blocking call that posts the order as a UTF-8 form and parses the body as JSON; it returns
     * null when the request, the reading of the body or the parse fails.
     */
    public JSONObject httpPlaceOrder(String username, String phone, String country) {
        JSONObject jObj = null;
        try {
            Random rand = new Random();
            // A random int, which can be negative, sent as out_order_id; nothing here tracks
            // earlier values, so two orders can get the same one.
            int out_order_id = rand.nextInt();
            String api_key = "YOUR_API_KEY";
            String yourUrl = "https://orders.example/api.php?method=order_add&key=" + api_key;
            String uri = Uri.parse(yourUrl).buildUpon().build().toString();
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(uri);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("fio", username));
            nameValuePairs.add(new BasicNameValuePair("phone", phone));
            nameValuePairs.add(new BasicNameValuePair("site_id", "772"));
            nameValuePairs.add(new BasicNameValuePair("country", country));
            nameValuePairs.add(new BasicNameValuePair("out_order_id", ""+out_order_id));
            nameValuePairs.add(new BasicNameValuePair("sub_id", "111"));
            nameValuePairs.add(new BasicNameValuePair("ip", IP));

            // The pairs are URL-form-encoded as UTF-8, so Cyrillic names and a "+" in the phone
            // are percent-encoded.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();

            String json = null;
            try {
                // Reads the body line by line and appends "\n" after each line; the 8-character
                // buffer size only limits how much is read per fill, not the result.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                json = sb.toString();
            } catch (Exception e) {
                Log.e("Buffer Error", "Error converting result " + e.toString());
                // A read failure returns null at once, so onPostExecute shows the failure toast.
                return jObj;
            }
            try {
                // On a parse failure jObj stays null and the method still logs and returns it.
                jObj = new JSONObject(json);
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }
            Log.i("KSB55A","SERB RESP "+jObj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return jObj;
    }

    /**
     * Hides the soft keyboard only when a view in this activity still has focus; with no focused
     * view there is no window token to pass.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Links each toggle to its image pair by view id: checked shows the A image and hides the B
     * image, unchecked does the reverse, so exactly one of each pair is visible after any change.
     */
    public void togleClickMe(ToggleButton tb) {
        tb.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.tbut1:
                        if(isChecked){
                            ivA1.setVisibility(View.VISIBLE);
                            ivB1.setVisibility(View.INVISIBLE);
                        } else {
                            ivA1.setVisibility(View.INVISIBLE);
                            ivB1.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.tbut2:
                        if(isChecked){
                            ivA2.setVisibility(View.VISIBLE);
                            ivB2.setVisibility(View.INVISIBLE);
                        } else {
                            ivA2.setVisibility(View.INVISIBLE);
                            ivB2.setVisibility(View.VISIBLE);
                        };
                        break;
                    case R.id.tbut3:
                        if(isChecked){
                            ivA3.setVisibility(View.VISIBLE);
                            ivB3.setVisibility(View.INVISIBLE);
                        } else {
                            ivA3.setVisibility(View.INVISIBLE);
                            ivB3.setVisibility(View.VISIBLE);
                        };
                        break;
                }
            }
        });
    }

    /**
     * From API 17 getRealSize returns the full display including system bars; older versions use
     * getSize, which leaves out system decorations, so page height differs by API level.
     */
    private void getScreenSize() {
        Point size = new Point();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                getWindowManager().getDefaultDisplay().getRealSize(size);
            else
                getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
            height = size.y;
        } catch (NoSuchMethodError e) {
        }
    }
}
